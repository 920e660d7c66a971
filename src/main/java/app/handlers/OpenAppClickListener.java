/*
 * Click handler that passes the detail screen's context and package name to
 * AppUtils.openStorePage.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;

import common.util.AppUtils;

public class OpenAppClickListener implements View.OnClickListener {
    public final DetailOfAppsActivity activity;

    public OpenAppClickListener(DetailOfAppsActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the store page of this activity's package.
     */
    @Override
    public void onClick(View view) {
        // Both values are read at click time, so a packageName set after construction is the one
        // used.
        AppUtils.openStorePage(activity.context, activity.packageName);
    }
}
