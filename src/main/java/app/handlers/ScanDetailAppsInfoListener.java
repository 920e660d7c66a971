/*
 * Hands the detail activity's context and package name to AppUtils.openStorePage on a tap; both
 * fields are read at click time, not at construction.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

import common.util.AppUtils;

public class ScanDetailAppsInfoListener implements View.OnClickListener {

    private final ScanDetailAppsActivity activity;

    public ScanDetailAppsInfoListener(ScanDetailAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openStorePage(activity.context, activity.packageName);
    }
}
