/*
 * Opens a screen that decodes the image file at the shared static path and shows it in its one
 * image view.
 */
package com.viewpsd.easyopenpsd;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the file at ConvertPSDActivity.selectedPath.
 */
public class ImagePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ImageView preview = findViewById(R.id.preview_image);
        // decodeFile gives null when the file can't be decoded, and the view then shows no
        // picture.
        preview.setImageBitmap(BitmapFactory.decodeFile(ConvertPSDActivity.selectedPath));
    }
}
