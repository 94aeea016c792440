/*
 * Checks that four file comparators order files by last-modified time, older first. Each must
 * return exactly -1, 1 or 0, not just any value of the right sign.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Comparator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DateComparatorsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void olderFirstAndEqualTimesCompareAsZero() throws Exception {
        File older = folder.newFile("older");
        File newer = folder.newFile("newer");
        // A third file shares the older file's time so that the tie case can be tested.
        File sameAsOlder = folder.newFile("same");
        older.setLastModified(1_000_000_000_000L);
        sameAsOlder.setLastModified(1_000_000_000_000L);
        newer.setLastModified(2_000_000_000_000L);
        // A raw Comparator array lets one loop run all four against File arguments.
        Comparator[] comparators = {new FileDateComparator(), new ModifiedDateComparator(),
                new PdfFileDateComparator(), new PngFileDateComparator()};
        for (Comparator comparator : comparators) {
            // The class name is the assertion message, so a failure names the comparator that
            // broke.
            String name = comparator.getClass().getSimpleName();
            assertEquals(name, -1, comparator.compare(older, newer));
            assertEquals(name, 1, comparator.compare(newer, older));
            // Equal times must give 0 in both argument orders.
            assertEquals(name, 0, comparator.compare(older, sameAsOlder));
            assertEquals(name, 0, comparator.compare(sameAsOlder, older));
        }
    }
}
