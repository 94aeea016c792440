package com.viewpsd.easyopenpsd;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.gallery.ImageGalleryFragment;
import app.gallery.ImagePickerFragment;
import app.gallery.JpgPickerFragment;
import app.gallery.PdfGridFragment;
import app.gallery.PngGridFragment;

/**
 * The start: a row of tabs, each of which puts a new grid of its kind into one container. The
 * grids drive the static views below.
 */
public class MyImagesActivity extends FragmentActivity {
    /**
     * These are static so grids can reach them; each onCreate overwrites them, so they hold the
     * views of the newest instance.
     */
    public static View emptyView;
    public static ImageView selectAllButton;
    public static View selectionActionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_images);
        // These are assigned before any tab is wired, so a grid built by a click finds them set.
        emptyView = findViewById(R.id.empty_view);
        selectAllButton = findViewById(R.id.select_all);
        selectionActionView = findViewById(R.id.selection_actions);
        // A grid is built only when its tab is chosen.
        showOnClick(R.id.tab_all, ImagePickerFragment.class);
        showOnClick(R.id.tab_jpg, JpgPickerFragment.class);
        showOnClick(R.id.tab_png, PngGridFragment.class);
        showOnClick(R.id.tab_pdf, PdfGridFragment.class);
        showOnClick(R.id.tab_webp, ImageGalleryFragment.class);
    }

    /**
     * Each click makes a new grid from the class, so choosing the same tab again rebuilds it.
     */
    private void showOnClick(int tabId, final Class<? extends Fragment> grid) {
        findViewById(tabId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replace drops whichever grid the container holds; commit runs the change later,
                // not within this call.
                getSupportFragmentManager().beginTransaction().replace(R.id.grid_container, grid, null).commit();
            }
        });
    }
}
