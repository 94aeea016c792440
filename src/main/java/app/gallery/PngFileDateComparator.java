package app.gallery;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest-modified first. Equal times compare as 0.
 */
public final class PngFileDateComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        File f1 = (File)o;
        File f2 = (File)o2;
        return Long.compare(f1.lastModified(), f2.lastModified());
    }
}
