package app.layout;

import android.content.Context;
import android.provider.Settings;
import debug.AdDebugLogUpdater;
import hashing.LongHasher;

public final class LayoutUtils {
    public static final Constraints matchParentConstraints = new Constraints(0);
    public static final FlagSet flags = new FlagSet(0);
    public static final StringDecoder stringDecoder = new StringDecoder(3);
    public static boolean[] boolFlags = new boolean[3];
    public static final String[] lookupTable = new String[1];

    static {
        lookupTable[0] = "";
    }

    // Fixes a widget's size directly in the solver when its dimension behaviour is 4 and the container's is not 2.
    public static void applyMatchParentConstraints(s.e_2 constraintWidgetContainer, q.d_2 linearSystem, s.d_2 constraintWidget) {
        constraintWidget.p = -1;
        constraintWidget.q_3 = -1;
        if (constraintWidgetContainer.V[0] != 2) {
            if (constraintWidget.V[0] == 4) {
                int l = constraintWidget.K.g;
                int min = constraintWidgetContainer.o() - constraintWidget.M.g;
                s.c_2 constraintAnchor = constraintWidget.K;
                constraintAnchor.i = linearSystem.l(constraintAnchor);
                s.c_2 constraintAnchor2 = constraintWidget.M;
                constraintAnchor2.i = linearSystem.l(constraintAnchor2);
                linearSystem.d(constraintWidget.K.i, l);
                linearSystem.d(constraintWidget.M.i, min);
                constraintWidget.p = 2;
                constraintWidget.b0 = l;
                constraintWidget.X = min - l;
                if (constraintWidget.X < constraintWidget.e0) {
                    constraintWidget.X = constraintWidget.e0;
                }
            }
        }
        if (constraintWidgetContainer.V[1] != 2) {
            if (constraintWidget.V[1] == 4) {
                int l = constraintWidget.L.g;
                int min = constraintWidgetContainer.i() - constraintWidget.N.g;
                s.c_2 constraintAnchor = constraintWidget.L;
                constraintAnchor.i = linearSystem.l(constraintAnchor);
                s.c_2 constraintAnchor2 = constraintWidget.N;
                constraintAnchor2.i = linearSystem.l(constraintAnchor2);
                linearSystem.d(constraintWidget.L.i, l);
                linearSystem.d(constraintWidget.N.i, min);
                if (constraintWidget.d0 > 0 || constraintWidget.j0 == 8) {
                    s.c_2 constraintAnchor3 = constraintWidget.O;
                    constraintAnchor3.i = linearSystem.l(constraintAnchor3);
                    linearSystem.d(constraintWidget.O.i, constraintWidget.d0 + l);
                }
                constraintWidget.q_3 = 2;
                constraintWidget.c0 = l;
                constraintWidget.Y = min - l;
                if (constraintWidget.Y < constraintWidget.f0) {
                    constraintWidget.Y = constraintWidget.f0;
                }
            }
        }
    }

    // Decodes a string from the packed lookup table, chaining each character through the hash.
    public static String decodeString(long x) {
        String[] table = lookupTable;
        long low = 0xffffffffL & x;
        long mixed = (low ^ (low >>> 33)) * 7109453100751455733L;
        long hashA = LongHasher.hash(((mixed ^ (mixed >>> 28)) * -3808689974395783757L) >>> 32);
        long hashB = LongHasher.hash(hashA);
        int i = (int) ((x >>> 32) ^ ((hashA >>> 32) & 0xffffL) ^ ((hashB >>> 16) & ~0xffffL));
        long hashC = LongHasher.hash(hashB) ^ (((long) table[i / 8191].charAt(i % 8191)) << 32);
        int length = (int) ((hashC >>> 32) & 0xffffL);
        char[] chars = new char[length];
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = i + i2 + 1;
            hashC = LongHasher.hash(hashC) ^ (((long) table[i3 / 8191].charAt(i3 % 8191)) << 32);
            chars[i2] = (char) (int) ((hashC >>> 32) & 0xffffL);
        }
        return new String(chars);
    }

    public static void updateAdDebugLogging(Context context) {
        boolean checkEnabled = (Boolean) AdFlags.debugLogging.get();
        boolean developerSettingsEnabled = false;
        if (checkEnabled) {
            try {
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    developerSettingsEnabled = true;
                }
            } catch (Exception e) {
                AdLog.error("Fail to determine debug setting.", e);
            }
        }
        if (!developerSettingsEnabled) {
            return;
        }
        boolean enabled;
        synchronized (AdDebugState.lock) {
            enabled = AdDebugState.enabled;
        }
        if (!enabled) {
            PendingResult result = new AdDebugLogUpdater(context).updateEnablement();
            AdLog.info("Updating ad debug logging enablement.");
            androidx.activity.j_2.c(result, "AdDebugLogUpdater.updateEnablement");
        }
    }

    public static final boolean hasFlags(int value, int flags) {
        return (value & flags) == flags;
    }
}
