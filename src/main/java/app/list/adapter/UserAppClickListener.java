/*
 * Opens the detail screen for a user-installed app on tap, but only when the device reports an
 * active or connecting network. Otherwise it shows an error toast. The intent carries the same
 * extras as the system-app listener: name, package, version, install date, permission data, size
 * and index.
 */
package app.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.model.AppEntry;

import common.util.AppUtils;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;
import com.ObreLin.starGuide.All_Activity.UserInstalledAppsActivity;

public class UserAppClickListener implements View.OnClickListener {
    public final UserAppsAdapter adapter;
    public final AppEntry app;

    public UserAppClickListener(UserAppsAdapter adapter, AppEntry app) {
        this.adapter = adapter;
        this.app = app;
    }

    // Navigate to detail activity when clicked
    @Override
    public void onClick(View v) {
        UserInstalledAppsActivity activity = adapter.activity;
        String appName = app.name;
        String packageName = app.packageName;
        String appVersion = app.version;
        String installDate = app.installTime;
        String appSize = app.size;
        // The entry's fields are read at click time, so its current values are the ones sent.
        int index = app.index;

        // Check internet connection before proceeding
        boolean isConnected = false;
        try {
            // If the service lookup or the query throws, the catch below keeps isConnected false.
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns null when there is no default network, and that counts as not connected.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as connected, so detail can open before
            // the link is fully up.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                isConnected = true;
            }
        } catch (Exception e) {
            // If exception occurs, treat as not connected
        }

        // The same toast is shown when there is no network and when the check itself threw.
        if (isConnected) {
            // Send app info to detail activity
            Intent intent = new Intent(activity.context, DetailOfAppsActivity.class);
            intent.putExtra("app_name", appName);
            intent.putExtra("package_name", packageName);
            intent.putExtra("old_version", appVersion);
            intent.putExtra("install_date", installDate);
            intent.putExtra("permission", app.permission);
            intent.putExtra("app_size", appSize);
            // index is stored as an int extra, so the receiver must read it as an int.
            intent.putExtra("index", index);
            activity.startActivity(intent);
        } else {
            // Show no internet error
            AppUtils.showToast(activity.context, "Error checking internet connection");
        }
    }
}
