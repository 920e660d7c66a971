/*
 * Plain holder for one installed app's names, paths, icon, flags and version code.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class AppInfo {

    public String name;
    public String label;
    public String path;
    public String dataDir;

    public Drawable icon;

    public int flags;
    public int versionCode;
}
