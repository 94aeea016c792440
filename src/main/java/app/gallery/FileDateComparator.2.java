package app.gallery;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first by lastModified; loadImages reverses the sorted result.
 */
public final class FileDateComparator implements Comparator {
    public final int compare(Object first, Object second) {
        File firstFile = (File) first;
        File secondFile = (File) second;
        return firstFile.lastModified() >= secondFile.lastModified() ? 1 : -1;
    }
}
