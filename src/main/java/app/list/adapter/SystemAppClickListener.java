/*
 * Opens the detail screen when a system app's row is tapped. It copies the entry's name, package,
 * version, install date, permission data, size and index into the intent.
 */
package app.list.adapter;

import android.content.Intent;
import android.view.View;

import app.model.AppEntry;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;
import com.ObreLin.starGuide.All_Activity.SystemInstalledAppsActivity;

public class SystemAppClickListener implements View.OnClickListener {
    public final SystemAppsAdapter adapter;
    public final AppEntry app;

    public SystemAppClickListener(SystemAppsAdapter adapter, AppEntry app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from activity.context but started through the activity itself.
        SystemInstalledAppsActivity activity = adapter.activity;
        String appName = app.name;
        String packageName = app.packageName;
        String appVersion = app.version;
        String installDate = app.installTime;
        String appSize = app.size;
        int index = app.index;

        // Open detail activity with app info
        Intent intent = new Intent(activity.context, DetailOfAppsActivity.class);
        intent.putExtra("app_name", appName);
        intent.putExtra("package_name", packageName);
        intent.putExtra("old_version", appVersion);
        intent.putExtra("install_date", installDate);
        // The putExtra overload used, and so the stored extra type, follows the declared type of
        // app.permission.
        intent.putExtra("permission", app.permission);
        intent.putExtra("app_size", appSize);
        // index is stored as an int extra, so the receiver must read it as an int.
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }
}
