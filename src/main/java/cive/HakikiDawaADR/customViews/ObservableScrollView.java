/*
 * Wraps ScrollView so that one listener hears the vertical scroll position and the start and end
 * of each touch gesture, while scrolling itself behaves as in ScrollView. Nothing is reported
 * until setCallbacks has been called.
 */
package cive.HakikiDawaADR.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its Callbacks where it has scrolled to and when a touch starts and ends.
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Null until setCallbacks is called; while null, every event goes unreported.
     */
    private Callbacks callbacks;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            // Only the new vertical offset t is passed on.
            callbacks.onScrollChanged(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                // A cancelled gesture is reported like a lifted finger, so a listener that reacted
                // to the down hears an end in both cases.
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onUpOrCancelMotionEvent();
                    break;
            }
        }
        // The event always goes on to ScrollView and its return value is kept, so listening never
        // blocks scrolling.
        return super.onTouchEvent(ev);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public interface Callbacks {
        void onScrollChanged(int scrollY);

        void onDownMotionEvent();

        void onUpOrCancelMotionEvent();
    }
}
