package app.gallery;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        int i = ImagePickerFragment.DEFAULT_FLAG;
        // Never returns 0. Equal times count as greater, so the oldest files sort first.
        return file.lastModified() >= ((File) obj2).lastModified() ? 1 : -1;
    }
}
