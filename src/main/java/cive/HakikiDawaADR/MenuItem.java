package cive.HakikiDawaADR;

/**
 * One entry of a picture menu: its title and icon.
 */
public class MenuItem {
    private String title;
    private int iconResId;

    public MenuItem(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }
}
