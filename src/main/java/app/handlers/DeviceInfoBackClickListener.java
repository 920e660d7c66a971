/*
 * Click handler that routes a tap to the activity's onBackPressed, so the on-screen back control
 * behaves like the system back key.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.DeviceInfoActivity;

public class DeviceInfoBackClickListener implements View.OnClickListener {
    public final DeviceInfoActivity activity;

    public DeviceInfoBackClickListener(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
