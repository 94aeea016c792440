package app.gallery;

import android.view.View;
import android.widget.ImageView;

import com.viewpsd.easyopenpsd.R;

/**
 * Toggles one grid cell's selection, updating its marker icon and the fragment's list of selected
 * positions.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final ImagePickerFragment.ImageGridAdapter adapter;
    public final int position;
    public final ImageView thumbnail;

    public SelectionClickListener(ImagePickerFragment.ImageGridAdapter imageGridAdapter, int i, ImageView imageView) {
        this.adapter = imageGridAdapter;
        this.position = i;
        this.thumbnail = imageView;
    }

    @Override
    public final void onClick(View view) {
        ImagePickerFragment.ImageGridAdapter imageGridAdapter = this.adapter;
        final int i = this.position;
        final ImageView imageView = this.thumbnail;
        if (imageGridAdapter.fragment.selectedPositions.contains(i)) {
            imageView.setImageResource(R.drawable.ic_unselect);
            for (int i2 = 0; i2 < imageGridAdapter.fragment.selectedPositions.size(); i2++) {
                // equals compares the Integer by value, while remove(int) drops the element at
                // index i2.
                if (imageGridAdapter.fragment.selectedPositions.get(i2).equals(i)) {
                    imageGridAdapter.fragment.selectedPositions.remove(i2);
                }
            }
        } else {
            imageView.setImageResource(R.drawable.ic_select);
            imageGridAdapter.fragment.selectedPositions.add(i);
        }
        // Redraws every row so the shared action views follow the new selection count.
        imageGridAdapter.notifyDataSetChanged();
    }
}
