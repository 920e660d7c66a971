/*
 * Forwards a click to the detail activity's onBackPressed, so the on-screen back control follows
 * the same path as the system back key.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;

public class DetailOfAppsBackListener implements View.OnClickListener {

    private final DetailOfAppsActivity activity;

    public DetailOfAppsBackListener(DetailOfAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
