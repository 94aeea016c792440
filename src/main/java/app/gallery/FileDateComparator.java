package app.gallery;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first by lastModified; loadImages reverses the sorted result.
 */
public final class FileDateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        File firstFile = (File) first;
        File secondFile = (File) second;
        // Older files sort first, and equal times compare as 0.
        return Long.compare(firstFile.lastModified(), secondFile.lastModified());
    }
}
