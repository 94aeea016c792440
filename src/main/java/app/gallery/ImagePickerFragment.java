/*
 * Shows a grid of files from one folder under the app's external media directory, newest first,
 * and tracks which grid positions the user has marked. onCreateView sets up the image loader,
 * creates the selection and path lists, fills the path list with loadImages and hands that same
 * list to ImageGridAdapter. The adapter, ConvertItemClickListener and loadImages therefore all
 * read one shared ArrayList. Each cell bind mirrors the selection count onto static views of
 * MyImagesActivity. SelectionClickListener toggles one position and asks the adapter to rebind.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

public class ImagePickerFragment extends Fragment {
    public ImageGridAdapter adapter;
    /**
     * Holds the listed paths, newest first. The list is shared by reference with the adapter, so
     * index i here is grid position i.
     */
    public ArrayList<String> imagePaths;
    public DisplayImageOptions displayOptions;
    public GridView gridView;
    /**
     * Marked grid positions stored as boxed Integers. These are indices, not paths, so they refer
     * to positions in imagePaths as last loaded.
     */
    public ArrayList<Integer> selectedPositions;
    /**
     * A file is listed when any of these strings occurs anywhere in the path that getPath returns.
     * The directory part of the path counts too, not only the file name.
     */
    public String[] includeKeywords = {LayoutUtils.decodeString(-60022030271366L), LayoutUtils.decodeString(-59970490663814L), LayoutUtils.decodeString(-59987670532998L), LayoutUtils.decodeString(-59940425892742L)};

    /**
     * Binds each path to a grid cell with a half-size thumbnail and a selection marker. Every bind
     * reads the enclosing fragment's selectedPositions.
     */
    public final class ImageGridAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public ArrayList<String> paths;
        public int screenHeight;
        public int screenWidth;
        // Enclosing fragment, read by SelectionClickListener
        public final ImagePickerFragment fragment = ImagePickerFragment.this;

        /**
         * Caches the thumbnail view in the cell's tag, so a recycled cell skips that lookup.
         */
        public final class ViewHolder {
            public ImageView thumbnail;

            public ViewHolder(View view) {
                this.thumbnail = view.findViewById(R.id.grid_img);
            }
        }

        /**
         * Keeps the path list by reference, so later changes to the fragment's imagePaths appear
         * after notifyDataSetChanged. It also reads the display size into screenWidth and
         * screenHeight.
         */
        public ImageGridAdapter(FragmentActivity context, ArrayList<String> paths) {
            this.paths = paths;
            this.inflater = LayoutInflater.from(context);
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.showImageOnLoading(R.drawable.object);
            optionsBuilder.build();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(LayoutUtils.decodeString(-60060684977030L))).getDefaultDisplay().getMetrics(displayMetrics);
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
        public final View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            // A null convertView means no recycled cell is available, so a new one is inflated and
            // tagged with a ViewHolder. A recycled cell already carries its holder.
            if (view == null) {
                itemView = this.inflater.inflate(R.layout.grid_itemview, null);
                itemView.setTag(new ViewHolder(itemView));
            } else {
                itemView = view;
            }
            // Decodes the full file on every bind and then halves each side, for example 800x600
            // becomes 400x300. A file decodeFile cannot read gives null and no thumbnail.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(this.paths.get(i)).getAbsolutePath());
            ((ViewHolder) itemView.getTag()).thumbnail.setImageBitmap(bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false));
            final ImageView imageView = itemView.findViewById(R.id.selectionimg);
            // contains boxes i and compares by value, so the marker shows as selected only when
            // this position is in the list.
            imageView.setImageResource(ImagePickerFragment.this.selectedPositions.contains(i) ? R.drawable.ic_select : R.drawable.ic_unselect);
            // The static views of MyImagesActivity must already exist before any bind.
            // selectionActionView is visible while at least one position is marked.
            if (ImagePickerFragment.this.selectedPositions.size() > 0) {
                MyImagesActivity.selectionActionView.setVisibility(View.VISIBLE);
            } else {
                MyImagesActivity.selectionActionView.setVisibility(View.GONE);
            }
            // Compares the marked count with the list size. For example, 3 marked out of 3 paths
            // shows ic_select_all, while 2 out of 3 shows ic_unselect_all.
            if (ImagePickerFragment.this.selectedPositions.size() == this.paths.size()) {
                MyImagesActivity.selectAllButton.setImageResource(R.drawable.ic_select_all);
            } else {
                MyImagesActivity.selectAllButton.setImageResource(R.drawable.ic_unselect_all);
            }
            // A new listener on each bind captures this position and this marker view, replacing
            // whatever listener a recycled cell carried.
            imageView.setOnClickListener(new SelectionClickListener(this, i, imageView));
            return itemView;
        }
    }

    /**
     * Rebuilds imagePaths in place from the entries of directory. The list object itself is kept,
     * so the adapter sharing it sees the new contents. The method finishes by showing either the
     * empty view or the select-all button.
     */
    public final void loadImages(String directory) {
        if (!this.imagePaths.isEmpty()) {
            this.imagePaths.clear();
        }
        // If the directory is missing or unreadable, listFiles returns null and the loop throws.
        // The catch then leaves the list empty, so the empty view is shown. An exception later in
        // the block keeps the paths added before it.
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
            // Sorting happens before the second filter. Entries run oldest first here, and the
            // reversal below puts the newest first.
            Collections.sort(matchingFiles, new FileDateComparator());
            for (int i = 0; i < matchingFiles.size(); i++) {
                // This pass drops directories and any path containing a second, excluded string,
                // on top of the keyword match above.
                if (!((File) matchingFiles.get(i)).isDirectory() && !((File) matchingFiles.get(i)).getPath().contains(LayoutUtils.decodeString(-60180944061318L))) {
                    this.imagePaths.add(((File) matchingFiles.get(i)).getPath());
                }
            }
            // Reverse the list so the most recently modified files come first
            // Each pass moves the last element to index i: [a,b,c] becomes [c,a,b], then [c,b,a].
            // An empty list gives last = -1 and no passes.
            int last = imagePaths.size() - 1;
            for (int i = 0; i < last; i++) {
                imagePaths.add(i, imagePaths.remove(last));
            }
        } catch (Exception e) {
        }
        // Exactly one of emptyView and selectAllButton is left visible: the button when at least
        // one path was found, the empty view otherwise.
        if (this.imagePaths.size() > 0) {
            MyImagesActivity.emptyView.setVisibility(View.GONE);
            MyImagesActivity.selectAllButton.setVisibility(View.VISIBLE);
            return;
        }
        MyImagesActivity.emptyView.setVisibility(View.VISIBLE);
        MyImagesActivity.selectAllButton.setVisibility(View.GONE);
    }

    /**
     * Order matters here. imagePaths must exist before loadImages, which calls isEmpty on it, and
     * selectedPositions must exist before the adapter binds cells that read it.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.allfrmg, viewGroup, false);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(0);
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_4444);
        optionsBuilder.build();
        DisplayImageOptions.Builder defaultOptionsBuilder = new DisplayImageOptions.Builder();
        defaultOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_4444);
        this.displayOptions = defaultOptionsBuilder.build();
        // Initialises the ImageLoader singleton with displayOptions (ARGB_4444) as its default
        // options and a weak-reference memory cache.
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getActivity());
        configBuilder.defaultDisplayImageOptions(this.displayOptions);
        configBuilder.memoryCache(new WeakMemoryCache());
        imageLoader.init(configBuilder.build());
        this.selectedPositions = new ArrayList();
        ImageLoader.getInstance();
        this.gridView = rootView.findViewById(R.id.photo_grid);
        this.gridView.setOnItemClickListener(new ConvertItemClickListener(this));
        this.imagePaths = new ArrayList();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        try {
            // The folder path joins the first external media directory, the app_name string and
            // two fixed pieces. An empty array, or any other exception outside loadImages' own
            // catch, is printed and the grid is left with no adapter.
            loadImages(getActivity().getExternalMediaDirs()[0] + LayoutUtils.decodeString(-59957605761926L)
                    + getResources().getString(R.string.app_name) + LayoutUtils.decodeString(-60172354126726L));
            this.adapter = new ImageGridAdapter(getActivity(), this.imagePaths);
            this.gridView.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
