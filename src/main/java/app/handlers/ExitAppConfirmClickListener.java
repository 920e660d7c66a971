/*
 * Confirm-button handler that does the same as ExitAppClickListener: finishAffinity closes this
 * activity and those beneath it that share its affinity.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.ExitActivity;

public class ExitAppConfirmClickListener implements View.OnClickListener {
    public final ExitActivity activity;

    public ExitAppConfirmClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
