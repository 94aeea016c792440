/*
 * Handles a tap on a cell of ImagePickerFragment's grid. It stores the chosen file path in a
 * static field of ConvertPSDActivity, opens ImagePreviewActivity with the tapped position and
 * finishes the current activity.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.viewpsd.easyopenpsd.ConvertPSDActivity;
import com.viewpsd.easyopenpsd.ImagePreviewActivity;

import app.layout.LayoutUtils;

public final class ConvertItemClickListener implements AdapterView.OnItemClickListener {
    public final ImagePickerFragment fragment;

    public ConvertItemClickListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Position i indexes fragment.imagePaths, which is the same list object the grid adapter
        // shows. When the path contains a marker string, the two replace calls rewrite every
        // occurrence of their targets before the path is stored. Otherwise the path is stored
        // unchanged.
        ConvertPSDActivity.selectedPath = fragment.imagePaths.get(i).contains(LayoutUtils.decodeString(-60133699421062L)) ? fragment.imagePaths.get(i).replace(LayoutUtils.decodeString(-60150879290246L), LayoutUtils.decodeString(-60082159813510L)).replace(LayoutUtils.decodeString(-60876728763270L), LayoutUtils.decodeString(-60829484123014L)) : fragment.imagePaths.get(i);
        Intent intent = new Intent();
        intent.putExtra(LayoutUtils.decodeString(-60850958959494L), i);
        intent.putExtra(LayoutUtils.decodeString(-60752174711686L), LayoutUtils.decodeString(-60996987847558L));
        intent.setClass(fragment.getActivity(), ImagePreviewActivity.class);
        fragment.startActivity(intent);
        // Finishing right after startActivity takes the picker off the back stack, so going back
        // from the preview does not return to it.
        fragment.getActivity().finish();
    }
}
