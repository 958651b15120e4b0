// Stand-in for jeasonlzy's ImagePicker (com.lzy.widget:imagepicker) ImageGridActivity, which no registry
// here serves. A plain picker: a grid of the device's images from MediaStore; a tap returns that image.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    private static final int COLUMNS = 3;

    private final List<ImageItem> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        // Runs the MediaStore query on the main thread before the grid exists; ImagePicker's grid
        // loads through a LoaderManager and groups images by folder.
        loadImages();

        final int cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public ImageItem getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ImageGridActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                ImageLoader loader = ImagePicker.getInstance().getImageLoader();
                if (loader != null) {
                    loader.displayImage(ImageGridActivity.this, getItem(position).path, imageView,
                            cellSize, cellSize);
                }
                return imageView;
            }
        });
        // A tap returns that one image at once; ImagePicker's grid instead checks items in multi
        // mode and may open cropping in single mode.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<ImageItem> picked = new ArrayList<>();
            picked.add(images.get(position));
            Intent data = new Intent();
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked);
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        });

        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);

        FrameLayout root = new FrameLayout(this);
        root.addView(grid);
        root.addView(empty);
        grid.setEmptyView(empty);
        setContentView(root);
    }

    /** Newest first. Without permission to read images, the list stays empty. */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    ImageItem item = new ImageItem();
                    item.path = path;
                    images.add(item);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
