package hashing;

/**
 * A 64-bit mixing step: splitmix64's finaliser, spreading every input bit over the whole result.
 */
public final class LongHasher {
    private LongHasher() {
    }

    public static long hash(long value) {
        // The unsigned shifts keep the sign bit from smearing; hash(0) is 0, since every step
        // keeps zero at zero.
        long mixed = (value ^ (value >>> 30)) * 0xbf58476d1ce4e5b9L;
        mixed = (mixed ^ (mixed >>> 27)) * 0x94d049bb133111ebL;
        return mixed ^ (mixed >>> 31);
    }
}
