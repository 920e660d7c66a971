/*
 * Click handler that forwards a tap to the system-apps screen's onBackPressed, matching what the
 * hardware back key does.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.SystemInstalledAppsActivity;

public class SystemAppsBackClickListener implements View.OnClickListener {
    public final SystemInstalledAppsActivity activity;

    public SystemAppsBackClickListener(SystemInstalledAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
