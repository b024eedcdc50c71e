package cive.HakikiDawaADR.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Tints an activity's status bar, once enabled, with the colour of the drawable it is given.
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean statusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }

    /**
     * Does nothing until tinting is enabled, and ignores any drawable that is not a ColorDrawable,
     * since only that type yields one colour to apply.
     */
    public void setTintDrawable(Drawable drawable) {
        if (statusBarTintEnabled && drawable instanceof ColorDrawable)
            activity.getWindow().setStatusBarColor(((ColorDrawable) drawable).getColor());
    }
}
