/*
 * Stand-in for the unserved RecentImages library: an adapter of the newest images in the MediaStore.
 */
package com.amirarcane.recentimages;

import android.content.Context;

import com.amirarcane.recentimages.thumbnailOptions.ImageAdapter;

public class RecentImages {

    public ImageAdapter getAdapter(Context context) {
        return new ImageAdapter(context);
    }
}
