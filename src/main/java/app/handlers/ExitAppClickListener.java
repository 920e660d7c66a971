/*
 * Click handler that calls finishAffinity, closing the exit screen and every activity below it in
 * the task that shares its affinity.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.ExitActivity;

public class ExitAppClickListener implements View.OnClickListener {
    public final ExitActivity activity;

    public ExitAppClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
