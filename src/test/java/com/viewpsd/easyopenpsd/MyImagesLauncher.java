/*
 * Asserts nothing. It opens the start screen under Robolectric and saves a PNG of its whole
 * window, then prints the absolute path of the file.
 */
package com.viewpsd.easyopenpsd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (mvn -B test -Dtest=MyImagesLauncher): opens MyImagesActivity
 * and writes a screenshot of the opened screen to target/my-images.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyImagesLauncher {
    @Test
    public void start() throws Exception {
        MyImagesActivity activity = Robolectric.buildActivity(MyImagesActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size that the decor view got from layout during setup().
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is resolved against the working directory, and the target folder must already
        // exist or the stream fails to open.
        File file = new File("target/my-images.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of MyImagesActivity: " + file);
    }
}
