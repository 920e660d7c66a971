/*
 * Click handler that asks the system to uninstall the package shown on the detail screen.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;

public class UninstallAppClickListener implements View.OnClickListener {
    public final DetailOfAppsActivity activity;

    public UninstallAppClickListener(DetailOfAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.packageName;
        Intent uninstallIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
        uninstallIntent.setData(Uri.parse("package:" + packageName));
        // RETURN_RESULT makes the uninstaller report back to onActivityResult under request code
        // 102. For example, package com.example.app gives data package:com.example.app.
        uninstallIntent.putExtra("android.intent.extra.RETURN_RESULT", true);
        activity.startActivityForResult(uninstallIntent, 102);
    }
}
