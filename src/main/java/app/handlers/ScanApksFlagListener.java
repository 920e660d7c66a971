/*
 * Sets the scan activity's cancelled flag on a tap; nothing here clears it, so the flag stays set
 * once raised.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.ScanApksActivity;

public class ScanApksFlagListener implements View.OnClickListener {

    private final ScanApksActivity activity;

    public ScanApksFlagListener(ScanApksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelled = true;
    }
}
