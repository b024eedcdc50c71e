/*
 * Stand-in for the unserved RecentImages library: thumbnails of the newest MediaStore images, newest
 * first, each item's id being the image's MediaStore id.
 */
package com.amirarcane.recentimages.thumbnailOptions;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private static final int NEWEST = 20;
    private final Context context;
    private final List<Long> ids = new ArrayList<>();

    public ImageAdapter(Context context) {
        this.context = context;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return;
        while (cursor.moveToNext() && ids.size() < NEWEST) ids.add(cursor.getLong(0));
        cursor.close();
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public Object getItem(int position) {
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        ImageView thumbnail = new ImageView(context);
        thumbnail.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setImageURI(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids.get(position)));
        return thumbnail;
    }
}
