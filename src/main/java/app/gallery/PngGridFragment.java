/*
 * Lists files from a folder under the first external media directory that contain the filter
 * string and lack a second, excluded string, and shows them newest first in a grid. onCreateView
 * configures the shared ImageLoader, creates imagePaths and selectedPositions, runs loadImages,
 * and then passes that same list object to GridAdapter. Each cell decodes its file into a
 * half-size thumbnail and has a toggle that edits selectedPositions, a list of grid indexes. The
 * toggle also updates static views in MyImagesActivity, which loadImages and getView use without a
 * null check. Tapping a cell publishes its path through ConvertPSDActivity.selectedPath, opens
 * ImagePreviewActivity and finishes the host activity.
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
public class PngGridFragment extends Fragment {

    /**
     * Set once in onCreateView after the first load, and holds the same list object as imagePaths.
     */
    public GridAdapter gridAdapter;
    /**
     * ARGB_4444 options that onCreateView installs as the ImageLoader default.
     */
    public DisplayImageOptions displayOptions;
    /**
     * Grid paths, index-aligned with the cells. It must be non-null before loadImages runs,
     * because loadImages calls isEmpty on it first.
     */
    public ArrayList<String> imagePaths;
    public GridView gridView;

    /**
     * Matched with String.contains, so the string may appear anywhere in the path.
     */
    public String[] extensionFilters = new String[]{LayoutUtils.decodeString(-61070002291590L)};
    /**
     * Selected grid indexes, each held at most once. They point into imagePaths, so a reload
     * changes which files they mean.
     */
    public ArrayList<Integer> selectedPositions;
    /**
     * Rebuilds imagePaths from filepath and sets the empty view and select-all button from the
     * resulting size. An exception in the try keeps any paths already added.
     */
    public final void loadImages(String filepath) {
        if (!imagePaths.isEmpty()) {
            imagePaths.clear();
        }
        try {
            ArrayList filelist = new ArrayList();
            // A missing or unreadable directory yields null here, and the loop's exception is
            // swallowed, leaving an empty list.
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
            // Oldest-modified first; the reversal below makes it newest first.
            Collections.sort(filelist, new PngFileDateComparator());
            for (int i=0;i<filelist.size();i++) {
                // A path containing this second string is skipped. The rest are listed unchanged,
                // with no existence check.
                if(!((File)filelist.get(i)).getPath().contains(LayoutUtils.decodeString(-61035642553222L))) {
                    imagePaths.add(((File)filelist.get(i)).getPath());
                }
            }
            // reverse the list so the newest file comes first
            int last = imagePaths.size()-1;
            // For [a, b, c, d], last is 3, and each pass moves the tail to index i: [d, a, b, c],
            // then [d, c, a, b], then [d, c, b, a].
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
     * selectedPositions and imagePaths are created before loadImages and the adapter need them.
     * The click listener reads imagePaths only later, when a cell is tapped.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.pngfrmg, viewGroup, false);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(0);
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_4444);
        optionsBuilder.build();
        DisplayImageOptions.Builder defaultOptionsBuilder = new DisplayImageOptions.Builder();
        defaultOptionsBuilder.bitmapConfig(Bitmap.Config.ARGB_4444);
        this.displayOptions = defaultOptionsBuilder.build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getActivity());
        configBuilder.defaultDisplayImageOptions(this.displayOptions);
        configBuilder.memoryCache(new WeakMemoryCache());
        // Initializes the process-wide ImageLoader with the ARGB_4444 defaults and a
        // weak-reference memory cache.
        imageLoader.init(configBuilder.build());
        // A new list on each onCreateView, so a recreated view starts with no selection.
        selectedPositions = new ArrayList<Integer>();
        ImageLoader.getInstance();
        this.gridView = rootView.findViewById(R.id.photo_grid);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The path is handed on unchanged through the static ConvertPSDActivity.selectedPath. The
                // intent carries only the position and a fixed string.
                ConvertPSDActivity.selectedPath =  imagePaths.get(i);
                Intent intent = new Intent();
                intent.putExtra(LayoutUtils.decodeString(-61495204053894L), i);
                intent.putExtra(LayoutUtils.decodeString(-61465139282822L), LayoutUtils.decodeString(-61160196604806L));
                intent.setClass(PngGridFragment.this.getActivity(), ImagePreviewActivity.class);
                PngGridFragment.this.startActivity(intent);
                // Finishing after startActivity removes the host from the back stack, so leaving
                // the preview does not come back here.
                PngGridFragment.this.getActivity().finish();
            }
        });
        this.imagePaths = new ArrayList<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        try {
            // The first external media directory plus the app name between two fixed segments. An
            // empty directory array or a failure during loading is caught below, and no adapter is
            // set.
            String filepath = getActivity().getExternalMediaDirs()[0]+LayoutUtils.decodeString(-61087182160774L)+getResources().getString(R.string.app_name)+LayoutUtils.decodeString(-61027052618630L);
            loadImages(filepath);
            // Passed the imagePaths object itself, not a copy.
            this.gridAdapter = new GridAdapter(getActivity(),this.imagePaths);
            this.gridView.setAdapter(gridAdapter);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Binds each path to a cell with a half-size thumbnail and a selection toggle, and on each
     * bind syncs the activity's selection views with selectedPositions.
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
            // The id is the position, so it holds only while the list is unchanged.
            return i;
        }

        @Override
        public final int getCount() {
            return this.paths.size();
        }

        public final class ViewHolder {
            public ImageView thumbnail;

            /**
             * Built once per inflated cell and kept as its tag for reuse when the cell is
             * recycled.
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
            ((WindowManager) activity.getSystemService(LayoutUtils.decodeString(-61108656997254L))).getDefaultDisplay().getMetrics(displayMetrics);
            // Taken from the default display of the window manager service.
            this.screenHeight = displayMetrics.heightPixels;
            this.screenWidth = displayMetrics.widthPixels;
            new LinearLayout.LayoutParams(this.screenWidth, this.screenHeight);
        }

        @Override
        public final View getView(int position, View view, final ViewGroup viewGroup) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.grid_itemview, null);
                view.setTag(new ViewHolder(view));
            }
            // A file decodeFile cannot read gives null, and the cell shows no thumbnail.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(this.paths.get(position)).getAbsolutePath());
            // Integer halving turns 301x201 into 150x100. No catch surrounds this call, so if a
            // side halves to 0, the exception from createScaledBitmap propagates out of getView.
            Bitmap halfSize = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            ((ViewHolder) view.getTag()).thumbnail.setImageBitmap(halfSize);
            ImageView selectionImage = view.findViewById(R.id.selectionimg);
            // contains boxes position, so the match is by value.
            if(selectedPositions.contains(position)) {
                selectionImage.setImageResource(R.drawable.ic_select);
            }
            else {
                selectionImage.setImageResource(R.drawable.ic_unselect);
            }
            // Recomputed on every bind, so the last cell drawn decides these shared views. With
            // four paths and all four selected, 4 equals 4 and the select-all icon is shown.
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
            // Replaces the cell's earlier listener, so a recycled cell toggles the position it now
            // displays.
            selectionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectedPositions.contains(position)) {
                        selectionImage.setImageResource(R.drawable.ic_unselect);
                        // remove(k) removes by index. Because a position is added only when
                        // absent, one entry matches and one is removed.
                        for(int k=0;k<selectedPositions.size();k++) {
                            if(selectedPositions.get(k).equals(position)) {
                                selectedPositions.remove(k);
                            }
                        }
                    }
                    else {
                        selectionImage.setImageResource(R.drawable.ic_select);
                        // Appended, so the list is ordered by tap time, not by grid position.
                        selectedPositions.add(position);
                    }
                    // Redraws every visible cell so selectionActionView and selectAllButton are recomputed.
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
