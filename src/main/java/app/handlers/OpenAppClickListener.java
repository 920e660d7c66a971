package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;

public class OpenAppClickListener implements View.OnClickListener {
    public final DetailOfAppsActivity activity;

    public OpenAppClickListener(DetailOfAppsActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes this activity's context and packageName to c.u.a.f0.
     */
    @Override
    public void onClick(View view) {
        c.u.a.f0(activity.context, activity.packageName);
    }
}
