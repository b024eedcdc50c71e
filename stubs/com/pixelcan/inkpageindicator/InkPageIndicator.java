/*
 * Stand-in for the unserved InkPageIndicator library: a row of dots under a ViewPager, one per page,
 * the current page's filled. Only what the app calls: the XML constructor and setViewPager.
 */
package com.pixelcan.inkpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class InkPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int pages = viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f, gap = radius * 4;
        float x = (getWidth() - gap * (pages - 1)) / 2;
        for (int page = 0; page < pages; page++, x += gap) {
            // Colours and sizes are fixed here; the library reads them from XML attributes.
            paint.setColor(page == viewPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
