/*
 * A plain holder of one app's details in public mutable fields with no logic. Whoever builds an
 * entry fills the fields and the screens read them directly, so no field is checked or defaulted
 * beyond Java's null, false and 0.
 */
package app.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the lists, the scan and the detail screens show it. Dates and size are
 * display texts.
 */
public class AppEntry {

    public String name;
    public String packageName;
    public String version;
    public Drawable icon;
    /**
     * Requested permissions joined with ",".
     */
    public String permission;
    public String size;
    public String installTime;
    public String updateTime;
    public String apkPath;
    public boolean isSystem;
    /**
     * Position in Welcome_Activity.apps.
     */
    public int index;
    /**
     * Version read from the store page.
     */
    public String newVersion;
}
