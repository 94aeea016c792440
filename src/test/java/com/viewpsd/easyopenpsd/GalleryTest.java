/*
 * Robolectric tests of the start screen and the preview. The launcher intent must resolve to
 * MyImagesActivity, whose tab row holds five buttons in order; its static fields must point at
 * this activity's views, and no grid may exist before a tab is clicked. The preview must show a
 * PNG written to a temporary file.
 */
package com.viewpsd.easyopenpsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes bitmap encoding and decoding do real pixel work, so the size and
 * colour checks mean something.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launcherOpensTabRowAndStaticViewsWithNoGridYet() {
        // setup() takes the activity through create, start and resume.
        MyImagesActivity activity = Robolectric.buildActivity(MyImagesActivity.class).setup().get();
        // The manifest's launcher entry must name MyImagesActivity.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MyImagesActivity.class.getName(), launch.getComponent().getClassName());

        LinearLayout tabs = activity.findViewById(R.id.tab_row);
        String[] labels = {"All", "JPG", "PNG", "PDF", "WEBP"};
        assertEquals(labels.length, tabs.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((Button) tabs.getChildAt(i)).getText().toString());
        }
        // assertSame shows the statics hold the very views of this activity, not just views with
        // the same ids.
        assertSame(activity.findViewById(R.id.empty_view), MyImagesActivity.emptyView);
        assertSame(activity.findViewById(R.id.select_all), MyImagesActivity.selectAllButton);
        assertSame(activity.findViewById(R.id.selection_actions), MyImagesActivity.selectionActionView);
        // Grids are built only on a tab click, so the container starts empty.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.grid_container));
    }

    @Test
    public void previewShowsTheSelectedFile() throws Exception {
        // A 30 by 20 all-red bitmap, so any pixel the test reads must be red.
        Bitmap written = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        written.eraseColor(Color.RED);
        File file = folder.newFile("chosen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the pixels survive the
            // round trip.
            written.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the activity is built, because onCreate reads this path.
        ConvertPSDActivity.selectedPath = file.getPath();

        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class).setup().get();
        ImageView preview = activity.findViewById(R.id.preview_image);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        // The centre pixel (15, 10) must still be red after the encode and decode.
        assertEquals(Color.RED, shown.getPixel(15, 10));
    }
}
