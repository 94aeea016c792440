package app.gallery;

import java.io.File;
import java.util.Comparator;

public final class ModifiedDateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        File firstFile = (File) first;
        File secondFile = (File) second;
        // Ties compare as 0, and older files come first.
        return Long.compare(firstFile.lastModified(), secondFile.lastModified());
    }
}
