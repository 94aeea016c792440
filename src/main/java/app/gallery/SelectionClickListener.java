/*
 * Toggles one grid position in ImagePickerFragment's selectedPositions when its marker is tapped
 * and swaps the marker icon to match. It then has the adapter rebind, so the shared selection
 * views refresh.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;

import com.viewpsd.easyopenpsd.R;

public final class SelectionClickListener implements View.OnClickListener {
    /**
     * Reaches the fragment's selectedPositions through the adapter's fragment field.
     */
    public final ImagePickerFragment.ImageGridAdapter adapter;
    public final int position;
    public final ImageView selectionMarker;

    public SelectionClickListener(ImagePickerFragment.ImageGridAdapter adapter, int position, ImageView selectionMarker) {
        this.adapter = adapter;
        this.position = position;
        this.selectionMarker = selectionMarker;
    }

    @Override
    public final void onClick(View view) {
        // contains boxes position and compares by value. Because a position is added only when
        // absent, the loop below finds at most one entry.
        if (adapter.fragment.selectedPositions.contains(position)) {
            selectionMarker.setImageResource(R.drawable.ic_unselect);
            for (int index = 0; index < adapter.fragment.selectedPositions.size(); index++) {
                // equals compares the Integer by value, while remove(int) drops the element at
                // that index.
                if (adapter.fragment.selectedPositions.get(index).equals(position)) {
                    adapter.fragment.selectedPositions.remove(index);
                }
            }
        } else {
            selectionMarker.setImageResource(R.drawable.ic_select);
            adapter.fragment.selectedPositions.add(position);
        }
        // Rebinding every visible cell updates the action view's visibility and the select-all
        // icon for the new count.
        adapter.notifyDataSetChanged();
    }
}
