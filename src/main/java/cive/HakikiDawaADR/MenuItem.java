package cive.HakikiDawaADR;

/** One entry of a small choice menu (e.g. "Camera" or "Gallery"): its title and icon. */
public class MenuItem {
    /**
     * Shown as given.
     */
    public final String title;
    public final int iconResId;

    public MenuItem(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }
}
