/*
 * Forwards a click to the scan-detail activity's onBackPressed, so the on-screen back control
 * follows the same path as the system back key.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

public class ScanDetailBackListener implements View.OnClickListener {

    private final ScanDetailAppsActivity activity;

    public ScanDetailBackListener(ScanDetailAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
