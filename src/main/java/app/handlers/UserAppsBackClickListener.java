/*
 * Click handler that forwards a tap to the user-apps screen's onBackPressed, matching what the
 * hardware back key does.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.UserInstalledAppsActivity;

public class UserAppsBackClickListener implements View.OnClickListener {
    public final UserInstalledAppsActivity activity;

    public UserAppsBackClickListener(UserInstalledAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
