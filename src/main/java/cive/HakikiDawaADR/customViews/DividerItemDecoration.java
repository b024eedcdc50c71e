/*
 * Draws a divider at least one pixel thick after every row of a RecyclerView, in a colour taken
 * from the app resources. getItemOffsets makes each row reserve a strip of that thickness below it
 * (vertical) or to its right (horizontal), and onDraw paints into those strips on each redraw, so
 * both must use the same size and the same orientation test. Any orientation value other than
 * vertical is treated as horizontal.
 */
package cive.HakikiDawaADR.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cive.HakikiDawaADR.R;

/**
 * Draws a thin line after each row of a RecyclerView: below it in a vertical list, to its right in
 * a horizontal one (orientation as in LinearLayoutManager).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Shared by every drawRect call; only its colour is set, once, in the constructor.
     */
    private final Paint paint = new Paint();
    /**
     * Divider thickness in pixels, fixed at construction.
     */
    private final int orientation, size;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(context.getResources().getColor(R.color.history_divider));
        // One density-independent pixel rounded to whole pixels and never below 1: density 0.75
        // gives 1, density 3.0 gives 3.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached are drawn, so rows scrolled out of view cost
        // nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the child's bottom edge and lies inside the offset getItemOffsets
            // reserved, so it never covers the next row.
            if (orientation == LinearLayoutManager.VERTICAL)
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, paint);
            else
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row, the last included, reserves the strip.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, size);
        else outRect.set(0, 0, size, 0);
    }
}
