/*
 * Opens the scan detail screen when a scanned app's row is tapped. It passes the entry's package
 * name, old and new versions and install time as string extras, along with fixed status and origin
 * markers.
 */
package app.list.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model.AppEntry;

import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

public class ScanAppClickListener implements View.OnClickListener {
    public final ScanAppsAdapter adapter;
    public final AppEntry app;

    public ScanAppClickListener(ScanAppsAdapter adapter, AppEntry app) {
        this.adapter = adapter;
        this.app = app;
    }

    // Triggered when an item in the list is clicked
    @Override
    public void onClick(View v) {
        // The fields are read at click time, not at bind time, so the entry's current values are
        // the ones sent.
        Activity activity = adapter.activity;
        String packageName = app.packageName;
        String oldVersion = app.version;
        String newVersion = app.newVersion;
        String installTime = app.installTime;
        // Open detailed view of the selected app
        Intent intent = new Intent(activity, ScanDetailAppsActivity.class);
        // Every extra here is a String, status "1" included, so the receiver must read them as
        // strings.
        intent.putExtra("status", "1");
        intent.putExtra("activity", "scan");
        intent.putExtra("package_name", packageName);
        intent.putExtra("old_version", oldVersion);
        intent.putExtra("new_version", newVersion);
        intent.putExtra("install_time", installTime);
        activity.startActivity(intent);
    }
}
