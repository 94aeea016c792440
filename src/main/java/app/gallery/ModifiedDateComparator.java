package app.gallery;

import java.io.File;
import java.util.Comparator;

public final class ModifiedDateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        File firstFile = (File) first;
        File secondFile = (File) second;
        // Never returns 0. Ties count as greater, and older files come first.
        return firstFile.lastModified() >= secondFile.lastModified() ? 1 : -1;
    }
}
