/*
 * Builds its whole UI in code: a bar with a title and a done button above a three-column grid fed
 * by PhotoAdapter. onCreate reads the IntentBuilder extras, loadPhotos fills mPhotos from the
 * media store, and each tap runs toggle, which edits mSelected and refreshes both the grid marks
 * and the button. mSelected is the single selection state. The adapter numbers its marks from the
 * list's order, and returnSelected sends the list back under the same extra key that carried the
 * starting selection.
 */
package com.velvilin.jxbfield.photos;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Album picker: shows the device's pictures, newest first, in a grid; a tap selects or
 * unselects one, up to the maximum the caller gives. "完成" returns the chosen file paths
 * (getSelectedPhotos reads them from the result); back returns RESULT_CANCELED.
 */
public class XBPhotoPickerActivity extends AppCompatActivity {

    /**
     * These keys are shared by IntentBuilder, onCreate and getSelectedPhotos;
     * EXTRA_SELECTED_PHOTOS carries both the starting selection and the result.
     */
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";

    /**
     * Paths shown in the grid, in position order; loadPhotos rebuilds the list.
     */
    private final List<String> mPhotos = new ArrayList<>();
    /**
     * Chosen paths in the order they were picked. The list can hold starting paths that are not in
     * mPhotos, and those still count toward mMaxChooseCount.
     */
    private ArrayList<String> mSelected;
    private int mMaxChooseCount;
    private Button mDoneBtn;
    private PhotoAdapter mAdapter;

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, XBPhotoPickerActivity.class);
        }

        /** Directory for camera shots. Every caller passes null and the album offers no camera, so it only travels with the request. */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            mIntent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        /** Paths that start out selected. */
        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /** Whether picture loading pauses while the grid flings. */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            mIntent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    /** The chosen paths of a picker result. */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        // On back no result data is set, so onActivityResult receives a null Intent; call this
        // only after RESULT_OK.
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The limit is at least 1: a missing extra gives 1, and 0 or -5 also become 1.
        mMaxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        // A new list is made here, so toggling edits this activity's own list; a missing extra
        // starts with nothing selected.
        mSelected = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
        // Final because the scroll listener below reads it.
        final boolean pauseOnScroll = getIntent().getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleTv = new TextView(this);
        titleTv.setText("图片");
        titleTv.setTextSize(18);
        titleTv.setPadding(24, 0, 0, 0);
        // Zero width with weight 1 makes the title take all the space left of the done button.
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDoneBtn = new Button(this);
        mDoneBtn.setOnClickListener(v -> returnSelected());
        bar.addView(mDoneBtn);
        root.addView(bar);

        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(4);
        gridView.setVerticalSpacing(4);
        mAdapter = new PhotoAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> toggle(mPhotos.get(position)));
        // A fling with pauseOnScroll set pauses image loads. Every other state change, idle or
        // touch scroll included, resumes them, so loads do not stay paused once the fling ends.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (pauseOnScroll && scrollState == SCROLL_STATE_FLING) {
                    Glide.with(XBPhotoPickerActivity.this).pauseRequests();
                } else {
                    Glide.with(XBPhotoPickerActivity.this).resumeRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Zero height with weight 1 lets the grid fill the height below the bar.
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // loadPhotos needs mAdapter and updateDone needs mDoneBtn, so both run after the views
        // exist.
        loadPhotos();
        updateDone();
    }

    private void loadPhotos() {
        mPhotos.clear();
        // Only the file path column is requested, newest DATE_ADDED first. try-with-resources
        // closes the cursor, and a null cursor simply yields no rows.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path, or whose file no longer exists, are skipped, so the grid
                // shows only files present on disk.
                if (path != null && new File(path).exists()) {
                    mPhotos.add(path);
                }
            }
        } catch (SecurityException e) {
            // Without read permission the query throws SecurityException; the list stays empty
            // after the clear above, and this toast explains why.
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Example with a limit of 2 and [a, b] selected: tapping c shows the limit toast and changes
     * nothing; tapping a leaves [b], so b's mark becomes 1; tapping c then gives [b, c].
     */
    private void toggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxChooseCount) {
            Toast.makeText(this, "最多只能选择" + mMaxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // For example, two picks with a limit of 9 read 完成(2/9). With nothing selected the button
        // is disabled, so 完成 cannot return an empty selection.
        mDoneBtn.setText("完成(" + mSelected.size() + "/" + mMaxChooseCount + ")");
        mDoneBtn.setEnabled(!mSelected.isEmpty());
    }

    private void returnSelected() {
        Intent data = new Intent();
        // The whole selection goes back in pick order, including starting paths not shown in the
        // grid.
        data.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Each cell is a FrameLayout whose child 0 is the picture and child 1 the number mark; getView
     * relies on that order when it reuses a cell.
     */
    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public String getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since paths have no numeric id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                // The side is a third of the grid width: a 1080 px grid gives 360 px tall cells,
                // and before the grid is measured it falls back to 240. The height is set only
                // when a cell is first built, so reused cells keep theirs.
                int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                cell = new FrameLayout(XBPhotoPickerActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                ImageView imageView = new ImageView(XBPhotoPickerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(XBPhotoPickerActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(Color.parseColor("#3863C4"));
                mark.setPadding(12, 4, 12, 4);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            String path = mPhotos.get(position);
            // A load is started on every bind, so a reused cell's ImageView gets the new path's
            // picture instead of keeping the old one.
            Glide.with(XBPhotoPickerActivity.this).load(new File(path)).into((ImageView) cell.getChildAt(0));
            TextView mark = (TextView) cell.getChildAt(1);
            // The mark shows the path's position in mSelected plus one, so the third pick shows 3;
            // an unselected path has index -1 and its mark is hidden.
            int index = mSelected.indexOf(path);
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(String.valueOf(index + 1));
            return cell;
        }
    }
}
