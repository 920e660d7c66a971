/*
 * Shares an installed app's APK. A tap copies the file at the entry's apkPath to the path
 * AppUtils.getApkFile returns. That copy is then offered to other apps through a chooser, as a
 * content URI from the app's FileProvider.
 */
package app.list.adapter;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import app.model.AppEntry;

import common.util.AppUtils;

import com.ObreLin.starGuide.All_Activity.UserInstalledAppsActivity;
import com.karumi.dexter.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class ShareApkClickListener implements View.OnClickListener {
    public final UserAppsAdapter adapter;
    public final AppEntry app;

    public ShareApkClickListener(UserAppsAdapter adapter, AppEntry app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // Copy the installed APK to the share location
        Boolean copied;
        // If the copy throws IOException, the trace is printed and the click ends without sharing.
        try {
            // FileUtils.copyFile replaces a copy already at the destination, so each share sends a
            // fresh file.
            FileUtils.copyFile(new File(app.apkPath), AppUtils.getApkFile(app));
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
            copied = false;
        }
        // Without a fresh copy there is nothing to share.
        if (!copied) {
            return;
        }

        UserInstalledAppsActivity activity = adapter.activity;
        File file = AppUtils.getApkFile(app);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        // The authority is "com." plus the lowercased app_name string plus ".provider". It has to
        // match a declared FileProvider authority, or no URI can be built.
        intent.putExtra("android.intent.extra.STREAM",
                FileProvider.getPathStrategy(activity, "com." + activity.getString(R.string.app_name).toLowerCase() + ".provider").getUriForFile(file));
        intent.setType("application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // send_to is used as a format string, and its placeholder gets the app name.
        activity.startActivity(Intent.createChooser(intent,
                String.format(activity.getResources().getString(com.ObreLin.starGuide.R.string.send_to), app.name)));
    }
}
