/*
 * Shows image files from one app folder in a grid with per-cell selection. onCreateView sets up
 * the shared ImageLoader and creates selectedPositions and imagePaths. It then calls loadImages
 * and attaches an ImageGridAdapter that holds that same imagePaths list, so refilling the list in
 * place changes what the grid shows. Tapping a cell stores its path in
 * ConvertPSDActivity.selectedPath, opens ImagePreviewActivity and finishes the host activity.
 * Tapping a cell's selection icon toggles its position in selectedPositions, and both loadImages
 * and getView write to static views of MyImagesActivity that must be set before they run.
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

public class ImageGalleryFragment extends Fragment {

    public GridView gridView;
    public ImageGridAdapter gridAdapter;
    public DisplayImageOptions displayOptions;

    /**
     * Shared by reference with gridAdapter.paths, so a grid position indexes this list directly.
     */
    public ArrayList<String> imagePaths;
    public ArrayList<Integer> selectedPositions;
    /**
     * Substrings a file path must contain to be listed; a match on any one entry is enough.
     */
    public String[] fileFilters = {LayoutUtils.decodeString(-61181671441286L)};

    /**
     * Rebuilds imagePaths in place from the files in directory whose path contains any
     * fileFilters entry, then sets emptyView and selectAllButton visibility. Requires imagePaths to be non-null.
     */
    public final void loadImages(String directory) {
        // Cleared rather than replaced so the adapter, which holds this same list, sees the new
        // contents.
        if (!this.imagePaths.isEmpty()) {
            this.imagePaths.clear();
        }
        // listFiles gives null when the directory is missing or is not a directory; the loop then
        // throws, the catch swallows it, and imagePaths stays empty so emptyView is shown.
        try {
            ArrayList<Object> files = new ArrayList<>();
            for (File file : new File(directory).listFiles()) {
                String path = file.getPath();
                boolean matches = false;
                for (String filter : this.fileFilters) {
                    // A plain substring test on the whole path, folder part included, so a filter
                    // found in a parent folder name matches every file in it.
                    if (path.contains(filter)) {
                        matches = true;
                        break;
                    }
                }
                if (matches) {
                    files.add(file);
                }
            }
            Collections.sort(files, new FileDateComparator());
            for (int index = 0; index < files.size(); index++) {
                this.imagePaths.add(((File) files.get(index)).getPath());
            }
            // Reverse the sorted paths so the most recently modified file comes first
            int last = imagePaths.size() - 1;
            // Each pass moves the current last element to position index: [a,b,c,d] becomes
            // [d,a,b,c], then [d,c,a,b], then [d,c,b,a]; with zero or one path, last is -1 or 0
            // and nothing moves.
            for (int index = 0; index < last; index++) {
                imagePaths.add(index, imagePaths.remove(last));
            }
        } catch (Exception unused) {
        }
        if (this.imagePaths.size() > 0) {
            MyImagesActivity.emptyView.setVisibility(View.GONE);
            MyImagesActivity.selectAllButton.setVisibility(View.VISIBLE);
            return;
        }
        MyImagesActivity.emptyView.setVisibility(View.VISIBLE);
        MyImagesActivity.selectAllButton.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.webpfrmg, viewGroup, false);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(0);
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_4444);
        optionsBuilder.build();
        DisplayImageOptions.Builder defaultOptionsBuilder = new DisplayImageOptions.Builder();
        defaultOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_4444);
        // ARGB_4444 stores two bytes per pixel, half of ARGB_8888, at lower colour depth; these
        // become the loader's default options.
        this.displayOptions = defaultOptionsBuilder.build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getActivity());
        configBuilder.defaultDisplayImageOptions(this.displayOptions);
        configBuilder.memoryCache(new WeakMemoryCache());
        // ImageLoader is a process-wide singleton, so this init sets the defaults and a weakly
        // referenced memory cache for every user of it.
        imageLoader.init(configBuilder.build());
        // Created before the adapter exists because getView reads it on every bind.
        this.selectedPositions = new ArrayList<>();
        ImageLoader.getInstance();
        this.gridView = rootView.findViewById(R.id.photo_grid);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Position i indexes imagePaths, which matches grid order because the adapter
                // shares that list.
                ConvertPSDActivity.selectedPath = imagePaths.get(i);
                Intent intent = new Intent();
                intent.putExtra(LayoutUtils.decodeString(-61052822422406L), i);
                intent.putExtra(LayoutUtils.decodeString(-61297635558278L), LayoutUtils.decodeString(-61198851310470L));
                intent.setClass(getActivity(), ImagePreviewActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        // Assigned after the listener above, which reads the field only when a cell is clicked; it
        // must be set before loadImages, which needs a non-null list.
        this.imagePaths = new ArrayList<>();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        try {
            // The folder is the first external media directory joined with the app name between
            // two fixed path pieces; an empty media-directory array or any other failure here is
            // printed and leaves the grid without an adapter.
            loadImages(getActivity().getExternalMediaDirs()[0] + LayoutUtils.decodeString(-57561014010758L) + getResources().getString(R.string.app_name) + LayoutUtils.decodeString(-57569603945350L));
            this.gridAdapter = new ImageGridAdapter(getActivity(), this.imagePaths);
            this.gridView.setAdapter(this.gridAdapter);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return rootView;
    }

    /**
     * Binds each path to a cell showing a half-size thumbnail and a selection icon, reading the
     * fragment's selectedPositions to pick icons and to update the host's selection controls.
     */
    public final class ImageGridAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public ArrayList<String> paths;
        public int screenHeight;
        public int screenWidth;

        /**
         * Ids are the positions themselves, so they change whenever the list is reordered.
         */
        public long getItemId(int i) {
            return i;
        }

        public ImageGridAdapter(FragmentActivity context, ArrayList<String> paths) {
            this.paths = paths;
            this.inflater = LayoutInflater.from(context);
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.showImageOnLoading(R.drawable.object);
            optionsBuilder.build();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(LayoutUtils.decodeString(-61220326146950L))).getDefaultDisplay().getMetrics(displayMetrics);
            this.screenHeight = displayMetrics.heightPixels;
            this.screenWidth = displayMetrics.widthPixels;
            new LinearLayout.LayoutParams(this.screenWidth, this.screenHeight);
        }

        public int getCount() {
            return this.paths.size();
        }

        public Object getItem(int i) {
            return this.paths.get(i);
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled cell already carries its ViewHolder in its tag; only new cells are
            // inflated and given one.
            if (view == null) {
                view = this.inflater.inflate(R.layout.grid_itemview, null);
                view.setTag(new ViewHolder(view));
            }
            // Decodes the full file on every bind, then halves each side without filtering:
            // 4000x3000 becomes 2000x1500, and odd sides round down, 1001 to 500. A file
            // decodeFile cannot read gives null and no thumbnail.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(this.paths.get(i)).getAbsolutePath());
            ((ViewHolder) view.getTag()).thumbnail.setImageBitmap(bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false));
            ImageView imageView = view.findViewById(R.id.selectionimg);
            // contains boxes i to an Integer and compares by equals, so the position value, not
            // object identity, decides the icon.
            imageView.setImageResource(ImageGalleryFragment.this.selectedPositions.contains(i) ? R.drawable.ic_select : R.drawable.ic_unselect);
            if (ImageGalleryFragment.this.selectedPositions.size() > 0) {
                MyImagesActivity.selectionActionView.setVisibility(View.VISIBLE);
            } else {
                MyImagesActivity.selectionActionView.setVisibility(View.GONE);
            }
            // Equal sizes mean all are selected, since the toggle below adds a position only when
            // absent; with no paths and no selection, 0 equals 0 and the select-all icon shows.
            if (ImageGalleryFragment.this.selectedPositions.size() == this.paths.size()) {
                MyImagesActivity.selectAllButton.setImageResource(R.drawable.ic_select_all);
            } else {
                MyImagesActivity.selectAllButton.setImageResource(R.drawable.ic_unselect_all);
            }
            // A new listener is set on each bind, capturing this bind's i and imageView and
            // replacing the one left on a recycled cell.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (ImageGalleryFragment.this.selectedPositions.contains(i)) {
                        imageView.setImageResource(R.drawable.ic_unselect);
                        // Removes by list index after an Integer equals test; calling remove with
                        // the int i would instead remove whatever sits at index i.
                        for (int index = 0; index < ImageGalleryFragment.this.selectedPositions.size(); index++) {
                            if (ImageGalleryFragment.this.selectedPositions.get(index).equals(i)) {
                                ImageGalleryFragment.this.selectedPositions.remove(index);
                            }
                        }
                    } else {
                        imageView.setImageResource(R.drawable.ic_select);
                        ImageGalleryFragment.this.selectedPositions.add(i);
                    }
                    // Rebinds all visible rows so every icon, selectionActionView and selectAllButton reflect the new selection.
                    ImageGridAdapter.this.notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Caches the thumbnail view so recycled cells skip its lookup; the selection icon is still
         * looked up on each bind.
         */
        public final class ViewHolder {
            public ImageView thumbnail;

            public ViewHolder(View view) {
                this.thumbnail = view.findViewById(R.id.grid_img);
            }
        }
    }
}
