/*
 * Describes one app for the picker: icon, package name, label, selection flag and numeric id.
 * equals and hashCode use only appId, while compareTo orders by packageName, so two entries can
 * compare as 0 yet be unequal.
 */
package app.picker;

import android.graphics.drawable.Drawable;

/**
 * class for application containing icon, appName and package name
 */

public class AppInfo implements Comparable {

    public Drawable icon;
    public String packageName;
    public String label;
    public boolean selected;
    public long appId;
    @Override
    public int compareTo(Object o) {
        final AppInfo that = ((AppInfo) o);
        if (this.packageName != null && that.packageName != null) {
            return this.packageName.compareTo(that.packageName);
        }
        // If either package name is null the result is -1, whichever object holds the null.
        return -1;
    }

    public AppInfo(Drawable icon, String packageName,String label,long appId) {
        this.appId = appId;
        this.icon = icon;
        this.packageName = packageName;
        this.label = label;
    }



    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || AppInfo.class != obj.getClass())
            return false;

        AppInfo appInfo = (AppInfo) obj;

        if (appId != appInfo.appId)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of appId; e.g. appId 5 gives 5.
        return (int) (appId ^ (appId >>> 32));
    }
}
