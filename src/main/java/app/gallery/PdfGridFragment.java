/*
 * Lists files from a folder under the first external media directory and keeps those whose path
 * contains the filter string. Each kept file is mapped to a second path through two replacements,
 * and only mapped paths that exist are shown in a grid, newest first. onCreateView configures the
 * shared ImageLoader, creates imagePaths and selectedPositions, calls loadImages, and then hands
 * that same list object to GridAdapter. The adapter and its click listeners share
 * selectedPositions, a list of grid indexes, and write to static views in MyImagesActivity that
 * loadImages and getView use without a null check. Tapping a cell publishes a further-mapped path
 * through ConvertPSDActivity.selectedPath, opens ImagePreviewActivity and finishes the host
 * activity.
 */
package app.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.viewpsd.easyopenpsd.ConvertPSDActivity;
import com.viewpsd.easyopenpsd.ImagePreviewActivity;
import com.viewpsd.easyopenpsd.MyImagesActivity;
import com.viewpsd.easyopenpsd.R;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.layout.LayoutUtils;

/**
 * Grid of files in the app's media folder, newest first, with a selection toggle per cell that
 * updates MyImagesActivity.selectionActionView and selectAllButton.
 */
public class PdfGridFragment extends Fragment {

    /**
     * Set once in onCreateView after the first load, and holds the same list object as imagePaths.
     */
    public GridAdapter gridAdapter;
    /**
     * Built in onCreateView with ARGB_4444 bitmaps and installed as the ImageLoader's default
     * display options.
     */
    public DisplayImageOptions displayOptions;
    /**
     * Paths shown by the grid, index-aligned with its cells. It is created in onCreateView before
     * loadImages runs, because loadImages calls isEmpty on it and needs it non-null.
     */
    public ArrayList<String> imagePaths;
    public GridView gridView;

    /**
     * Each entry is tested with String.contains, so a file qualifies when the string appears
     * anywhere in its path, not only at the end.
     */
    public String[] extensionFilters = new String[]{LayoutUtils.decodeString(-61379239936902L)};
    /**
     * Grid positions currently selected, each held at most once. They are indexes into imagePaths,
     * so reloading or reordering that list changes which files they refer to.
     */
    public ArrayList<Integer> selectedPositions;
    /**
     * Rebuilds imagePaths from the directory at filepath, then shows or hides the empty view and
     * select-all button to match. An exception inside the try keeps whatever paths were added
     * before it.
     */
    public final void loadImages(String filepath) {
        if (!imagePaths.isEmpty()) {
            imagePaths.clear();
        }
        try {
            ArrayList filelist = new ArrayList();
            // listFiles returns null when filepath is not a readable directory. The for loop then
            // throws, the empty catch swallows it, and the list stays empty.
            File[] files = new File(filepath).listFiles();
            for(File file : files) {
                String path = file.getPath();
                boolean isValid = false;
                for(String s: extensionFilters) {
                    if (path.contains(s)) {
                        isValid = true;
                        break;
                    }
                }
                if(isValid) {
                    filelist.add(file);
                }
            }
            // Sorts oldest-modified first; the loop further down turns the result into newest
            // first.
            Collections.sort(filelist, new PdfFileDateComparator());
            for (int i=0;i<filelist.size();i++) {
                // Together with the next line, this maps each kept file to a second path. Only a
                // mapped path that exists on disk is listed, so a file without that counterpart
                // never reaches the grid.
                String path = ((File)filelist.get(i)).getPath().replace(LayoutUtils.decodeString(-61344880198534L),LayoutUtils.decodeString(-61314815427462L));
                path = path.replace(LayoutUtils.decodeString(-61520973857670L),LayoutUtils.decodeString(-61473729217414L));
                if(new File(path).exists()) {
                    imagePaths.add(path);
                }
            }
            // reverse the list so the newest file comes first
            int last = imagePaths.size()-1;
            // Trace for [a, b, c]: last is 2. At i = 0, c moves to the front, giving [c, a, b]; at
            // i = 1, b moves to index 1, giving [c, b, a]. Lists of zero or one element skip the
            // loop because last is below 1.
            for (int i=0; i<last; i++) {
                imagePaths.add(i, imagePaths.remove(last));
            }

        }
        catch (Exception e) {
        }
        // This also runs after a swallowed exception, so emptyView and selectAllButton always match the final list size.
        if(imagePaths.size() > 0) {
            MyImagesActivity.emptyView.setVisibility(View.GONE);
            MyImagesActivity.selectAllButton.setVisibility(View.VISIBLE);
        }
        else {
            MyImagesActivity.emptyView.setVisibility(View.VISIBLE);
            MyImagesActivity.selectAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here: selectedPositions and imagePaths must exist before loadImages and the
     * adapter use them. The click listener reads imagePaths only when a cell is tapped, after this
     * method has returned.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.pdffrmg, viewGroup, false);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(0);
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_4444);
        optionsBuilder.build();
        DisplayImageOptions.Builder defaultOptionsBuilder = new DisplayImageOptions.Builder();
        defaultOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_4444);
        this.displayOptions = defaultOptionsBuilder.build();
        // Configures the process-wide ImageLoader singleton with the ARGB_4444 default options and
        // a weak-reference memory cache.
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getActivity());
        configBuilder.defaultDisplayImageOptions(this.displayOptions);
        configBuilder.memoryCache(new WeakMemoryCache());
        imageLoader.init(configBuilder.build());
        // Created fresh on each onCreateView, so a recreated view starts with nothing selected.
        selectedPositions = new ArrayList<Integer>();
        ImageLoader.getInstance();
        this.gridView = rootView.findViewById(R.id.photo_grid);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Two more replacements are applied before the path is handed on through the
                // static ConvertPSDActivity.selectedPath. The intent carries only the position and a fixed
                // string.
                ConvertPSDActivity.selectedPath =  imagePaths.get(i).replace(LayoutUtils.decodeString(-60554606216070L),LayoutUtils.decodeString(-60485886739334L));
                ConvertPSDActivity.selectedPath =  ConvertPSDActivity.selectedPath.replace(LayoutUtils.decodeString(-60730699875206L),LayoutUtils.decodeString(-60683455234950L));
                Intent intent = new Intent();
                intent.putExtra(LayoutUtils.decodeString(-60704930071430L), i);
                intent.putExtra(LayoutUtils.decodeString(-60674865300358L), LayoutUtils.decodeString(-60644800529286L));
                intent.setClass(PdfGridFragment.this.getActivity(), ImagePreviewActivity.class);
                // The preview starts before the host activity finishes, and finishing removes that
                // activity from the back stack, so leaving the preview does not return to this
                // grid.
                PdfGridFragment.this.startActivity(intent);
                PdfGridFragment.this.getActivity().finish();
            }
        });
        this.imagePaths = new ArrayList<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        try {
            // The folder is the first external media directory followed by the app name between
            // two fixed segments. An empty media directory array or a failure in loadImages is
            // caught below, and the grid is left without an adapter.
            String filepath = getActivity().getExternalMediaDirs()[0]+LayoutUtils.decodeString(-61396419806086L)+getResources().getString(R.string.app_name)+LayoutUtils.decodeString(-61336290263942L);
            loadImages(filepath);
            // The adapter receives the imagePaths object itself, not a copy.
            this.gridAdapter = new GridAdapter(getActivity(),this.imagePaths);
            this.gridView.setAdapter(gridAdapter);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Binds each path to a cell with a half-size thumbnail and a selection toggle, and on every
     * bind brings the activity's selection views in line with selectedPositions.
     */
    public final class GridAdapter extends BaseAdapter {
        public ArrayList<String> paths;
        public final LayoutInflater inflater;
        public int screenHeight;
        public int screenWidth;

        @Override
        public final Object getItem(int i) {
            return this.paths.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // Ids are positions, so they stay stable only while the path list is unchanged.
            return i;
        }

        @Override
        public final int getCount() {
            return this.paths.size();
        }

        public final class ViewHolder {
            public ImageView thumbnail;

            /**
             * Created once per inflated cell and stored as its tag, so a recycled cell reuses the
             * lookup.
             */
            public ViewHolder(View view) {
                this.thumbnail = view.findViewById(R.id.grid_img);
            }
        }

        public GridAdapter(FragmentActivity activity, ArrayList paths) {
            this.paths = paths;
            this.inflater = LayoutInflater.from(activity);
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.showImageOnLoading(R.drawable.object);
            optionsBuilder.build();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(LayoutUtils.decodeString(-61417894642566L))).getDefaultDisplay().getMetrics(displayMetrics);
            // Screen size comes from the default display of the window manager service.
            this.screenHeight = displayMetrics.heightPixels;
            this.screenWidth = displayMetrics.widthPixels;
            new LinearLayout.LayoutParams(this.screenWidth, this.screenHeight);
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.grid_itemview, null);
                view.setTag(new ViewHolder(view));
            }
            // Looked up on every bind instead of being kept in the holder.
            ImageView selectionImage = view.findViewById(R.id.selectionimg);
            try {
                // decodeFile returns null for an unreadable file, and the cell shows no thumbnail.
                Bitmap bitmap = BitmapFactory.decodeFile(new File(this.paths.get(position)).getAbsolutePath());
                // Integer halving: 1080x1920 becomes 540x960. A 1-pixel side becomes 0, which
                // createScaledBitmap rejects, and the catch below skips the icon and
                // selectionActionView/selectAllButton updates for this cell.
                Bitmap halfSize = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                ((ViewHolder) view.getTag()).thumbnail.setImageBitmap(halfSize);
                // contains boxes position to an Integer, so this compares by value.
                if(selectedPositions.contains(position)) {
                    selectionImage.setImageResource(R.drawable.ic_select);
                }
                else {
                    selectionImage.setImageResource(R.drawable.ic_unselect);
                }
                // These shared views are recomputed on each bind, so the last cell drawn sets
                // them. With three paths and positions 0 and 2 selected, the action view shows,
                // and since 2 is not 3 the unselect-all icon is picked. With no paths and no
                // selection, 0 equals 0 and the select-all icon is picked.
                if(selectedPositions.size() > 0) {
                    MyImagesActivity.selectionActionView.setVisibility(View.VISIBLE);
                }
                else {
                    MyImagesActivity.selectionActionView.setVisibility(View.GONE);
                }
                // With every position selected, selectAllButton shows the select-all icon.
                if(selectedPositions.size() == paths.size()) {
                    MyImagesActivity.selectAllButton.setImageResource(R.drawable.ic_select_all);
                }
                else {
                    MyImagesActivity.selectAllButton.setImageResource(R.drawable.ic_unselect_all);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Each bind replaces the cell's earlier listener, so a recycled cell toggles the
            // position it currently displays.
            selectionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectedPositions.contains(position)) {
                        selectionImage.setImageResource(R.drawable.ic_unselect);
                        // remove(k) takes the int index, not the Integer value. A position is
                        // added only when it is absent, so it appears once and this loop removes a
                        // single entry.
                        for(int k=0;k<selectedPositions.size();k++) {
                            if(selectedPositions.get(k).equals(position)) {
                                selectedPositions.remove(k);
                            }
                        }
                    }
                    else {
                        selectionImage.setImageResource(R.drawable.ic_select);
                        // Appended at the end, so selectedPositions is kept in tap order, not grid
                        // order.
                        selectedPositions.add(position);
                    }
                    // Redraws every visible cell so selectionActionView and selectAllButton are recomputed from the new selection.
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
