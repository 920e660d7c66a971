package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

public class ScanDetailAppsInfoListener implements View.OnClickListener {

    private final ScanDetailAppsActivity activity;

    public ScanDetailAppsInfoListener(ScanDetailAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the activity's context and package name; both must be set before any click.
        c.u.a.f0(activity.context, activity.packageName);
    }
}
