/*
 * An immutable value: all four fields are set once in the constructor and are only read
 * afterwards. Nothing checks the arguments, so the id and package name may be null. sortOrder
 * orders the grid, lower first.
 */
package app.bridge;

/**
 * One icon ad of the icon grid: its id, the app it promotes, its place in the grid (lower first)
 * and whether it installs straight from the store.
 */
public class IconItem {
    private final String adId;
    private final String packageName;
    private final int sortOrder;
    private final boolean onlineInstall;

    public IconItem(String adId, String packageName, int sortOrder, boolean onlineInstall) {
        this.adId = adId;
        this.packageName = packageName;
        this.sortOrder = sortOrder;
        this.onlineInstall = onlineInstall;
    }

    public String getAdId() {
        return adId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isOnlineInstall() {
        return onlineInstall;
    }
}
