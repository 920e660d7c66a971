/*
 * Click handler that forwards a tap to the scan screen's onBackPressed, matching the system back
 * key.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.ScanApksActivity;

public class ScanBackClickListener implements View.OnClickListener {
    public final ScanApksActivity activity;

    public ScanBackClickListener(ScanApksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
