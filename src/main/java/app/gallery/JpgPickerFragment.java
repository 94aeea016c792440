/*
 * Lists files from a folder under the app's external media directory whose path contains one
 * keyword, newest first, in a grid with a selection marker per cell. onCreateView initialises the
 * image loader, the selection list and the shared paths list, fills paths through loadImages and
 * passes that same list to JpgGridAdapter. A tap on a cell stores its path in ConvertPSDActivity
 * and opens ImagePreviewActivity. An inline listener on each cell's marker toggles selection, and
 * every bind updates static views owned by MyImagesActivity.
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

public class JpgPickerFragment extends Fragment {
    public JpgGridAdapter adapter;
    public DisplayImageOptions displayOptions;
    public GridView gridView;
    /**
     * Listed paths, newest first. This is the same list object the adapter holds, so index i
     * matches grid position i.
     */
    public ArrayList<String> paths;
    /**
     * Set in the constructor to a single keyword. A file matches when the keyword appears anywhere
     * in its full path.
     */
    public String[] includeKeywords;
    /**
     * Marked grid positions stored as boxed Integers. They are indices into paths, not the paths
     * themselves.
     */
    public ArrayList<Integer> selectedPositions;

    /**
     * Binds each path to a grid cell showing a half-size thumbnail and a selection marker whose
     * state comes from the fragment's selectedPositions.
     */
    public final class JpgGridAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public int screenHeight;
        public int screenWidth;
        public ArrayList<String> paths;

        /**
         * Caches the thumbnail view in the cell's tag so a recycled cell skips that lookup.
         */
        public final class ViewHolder {
            public ImageView thumbnail;

            public ViewHolder(View view) {
                this.thumbnail = view.findViewById(R.id.grid_img);
            }
        }

        /**
         * Keeps the list by reference, so reloads of the fragment's paths appear here after
         * notifyDataSetChanged. It also records the display size.
         */
        public JpgGridAdapter(FragmentActivity context, ArrayList<String> paths) {
            this.paths = paths;
            this.inflater = LayoutInflater.from(context);
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.showImageOnLoading(R.drawable.object);
            optionsBuilder.build();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(LayoutUtils.decodeString(-60902498567046L))).getDefaultDisplay().getMetrics(displayMetrics);
            this.screenHeight = displayMetrics.heightPixels;
            this.screenWidth = displayMetrics.widthPixels;
            new LinearLayout.LayoutParams(this.screenWidth, this.screenHeight);
        }

        @Override
        public final int getCount() {
            return this.paths.size();
        }

        @Override
        public final Object getItem(int i) {
            return this.paths.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(final int i, View view, ViewGroup viewGroup) {
            View itemView;
            // A null convertView means a new cell must be inflated and tagged with its holder. A
            // recycled cell already has one.
            if (view == null) {
                itemView = this.inflater.inflate(R.layout.grid_itemview, null);
                itemView.setTag(new ViewHolder(itemView));
            } else {
                itemView = view;
            }
            // Full decode on every bind, then half each side, for example 1000x750 becomes
            // 500x375. A directory or a file decodeFile cannot read gives null and no thumbnail.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(this.paths.get(i)).getAbsolutePath());
            ((ViewHolder) itemView.getTag()).thumbnail.setImageBitmap(bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false));
            final ImageView imageView = itemView.findViewById(R.id.selectionimg);
            // contains boxes i and compares it by value against the stored Integers.
            imageView.setImageResource(JpgPickerFragment.this.selectedPositions.contains(i) ? R.drawable.ic_select : R.drawable.ic_unselect);
            // MyImagesActivity's static views must be set before the first bind. The selection
            // action view shows while anything is marked.
            if (JpgPickerFragment.this.selectedPositions.size() > 0) {
                MyImagesActivity.selectionActionView.setVisibility(View.VISIBLE);
            } else {
                MyImagesActivity.selectionActionView.setVisibility(View.GONE);
            }
            // For example, 4 marked out of 4 paths shows ic_select_all, and 3 out of 4 shows
            // ic_unselect_all.
            if (JpgPickerFragment.this.selectedPositions.size() == this.paths.size()) {
                MyImagesActivity.selectAllButton.setImageResource(R.drawable.ic_select_all);
            } else {
                MyImagesActivity.selectAllButton.setImageResource(R.drawable.ic_unselect_all);
            }
            // Each bind installs a fresh listener that captures the final i and this bind's marker
            // view, replacing the one on a recycled cell.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Positions are added only when absent, so i appears at most once and the loop
                    // removes that single entry. get(index).equals(i) compares values, and remove
                    // takes an int index.
                    if (JpgPickerFragment.this.selectedPositions.contains(i)) {
                        imageView.setImageResource(R.drawable.ic_unselect);
                        for (int index = 0; index < JpgPickerFragment.this.selectedPositions.size(); index++) {
                            if (JpgPickerFragment.this.selectedPositions.get(index).equals(i)) {
                                JpgPickerFragment.this.selectedPositions.remove(index);
                            }
                        }
                    } else {
                        imageView.setImageResource(R.drawable.ic_select);
                        JpgPickerFragment.this.selectedPositions.add(i);
                    }
                    // Rebinding the visible cells refreshes the shared action view and the
                    // select-all icon for the new count.
                    JpgGridAdapter.this.notifyDataSetChanged();
                }
            });
            return itemView;
        }
    }

    /**
     * Fills includeKeywords at construction, before onCreateView can call loadImages.
     */
    public JpgPickerFragment() {
        this.includeKeywords = new String[]{LayoutUtils.decodeString(-60588965954438L)};
    }

    /**
     * Replaces the contents of paths with matching entries of directory, newest first, while
     * keeping the same list object. It then toggles emptyView and selectAllButton on
     * MyImagesActivity.
     */
    public final void loadImages(String directory) {
        if (!this.paths.isEmpty()) {
            this.paths.clear();
        }
        // If directory cannot be listed, listFiles returns null, the loop throws and the catch
        // leaves paths empty, so the empty view appears. A later exception keeps whatever was
        // added before it.
        try {
            ArrayList matchingFiles = new ArrayList();
            for (File file : new File(directory).listFiles()) {
                String path = file.getPath();
                boolean matches = false;
                for (String keyword : this.includeKeywords) {
                    if (path.contains(keyword)) {
                        matches = true;
                        break;
                    }
                }
                if (matches) {
                    matchingFiles.add(file);
                }
            }
            // Sorts oldest first, since the comparator orders by lastModified.
            Collections.sort(matchingFiles, new ModifiedDateComparator());
            // Unlike ImagePickerFragment, every keyword match is kept here, directories included.
            for (int i = 0; i < matchingFiles.size(); i++) {
                this.paths.add(((File) matchingFiles.get(i)).getPath());
            }
            // Reverse the list so the most recently modified files come first
            // Moves the last element to index i each pass: [a,b,c,d] becomes [d,a,b,c], then
            // [d,c,a,b], then [d,c,b,a].
            int last = paths.size() - 1;
            for (int i = 0; i < last; i++) {
                paths.add(i, paths.remove(last));
            }
        } catch (Exception e) {
        }
        // Exactly one of emptyView and selectAllButton ends up visible, depending on whether any
        // path was found.
        if (this.paths.size() > 0) {
            MyImagesActivity.emptyView.setVisibility(View.GONE);
            MyImagesActivity.selectAllButton.setVisibility(View.VISIBLE);
            return;
        }
        MyImagesActivity.emptyView.setVisibility(View.VISIBLE);
        MyImagesActivity.selectAllButton.setVisibility(View.GONE);
    }

    /**
     * selectedPositions and paths are created before loadImages and the adapter use them.
     * loadImages calls isEmpty on paths, and every bind reads selectedPositions.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.jpgfrmg, viewGroup, false);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(0);
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_4444);
        optionsBuilder.build();
        DisplayImageOptions.Builder defaultOptionsBuilder = new DisplayImageOptions.Builder();
        defaultOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_4444);
        this.displayOptions = defaultOptionsBuilder.build();
        // Initialises the ImageLoader singleton with ARGB_4444 default options and a
        // weak-reference memory cache.
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getActivity());
        configBuilder.defaultDisplayImageOptions(this.displayOptions);
        configBuilder.memoryCache(new WeakMemoryCache());
        imageLoader.init(configBuilder.build());
        this.selectedPositions = new ArrayList();
        ImageLoader.getInstance();
        this.gridView = rootView.findViewById(R.id.photo_grid);
        // A tap on a cell, rather than on its marker, opens the preview for that file.
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
                // paths is read at tap time, so i indexes the list as last loaded. The path is
                // stored in ConvertPSDActivity's static field without any rewriting.
                ConvertPSDActivity.selectedPath = paths.get(i);
                Intent intent = new Intent();
                intent.putExtra(LayoutUtils.decodeString(-61014167716742L), i);
                intent.putExtra(LayoutUtils.decodeString(-60984102945670L), LayoutUtils.decodeString(-60954038174598L));
                intent.setClass(getActivity(), ImagePreviewActivity.class);
                startActivity(intent);
                // Finishing after startActivity keeps the picker off the back stack.
                getActivity().finish();
            }
        });
        // Assigned after the listener is registered. That order works because the listener only
        // reads paths when a cell is tapped.
        this.paths = new ArrayList();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        try {
            // The folder path joins the first external media directory, the app_name string and
            // two fixed pieces. An empty array, or another exception outside loadImages' catch, is
            // printed and leaves the grid without an adapter.
            loadImages(getActivity().getExternalMediaDirs()[0] + LayoutUtils.decodeString(-60606145823622L)
                    + getResources().getString(R.string.app_name) + LayoutUtils.decodeString(-60546016281478L));
            this.adapter = new JpgGridAdapter(getActivity(), this.paths);
            this.gridView.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
