/*
 * On a tap, shows a "Please wait" progress HUD, then after a two-second delay dismisses it and
 * starts DeviceInfoActivity through the select-option activity's launcher. The HUD is also stored
 * in that activity's shared progressDialog field, which each tap overwrites.
 */
package app.handlers;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.DeviceInfoActivity;
import com.ObreLin.starGuide.All_Activity.SelectOptionActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

public class DeviceInfoLaunchListener implements View.OnClickListener {

    private final SelectOptionActivity activity;

    public DeviceInfoLaunchListener(SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.mMaxProgress = 100;
        progressDialog.show();
        activity.progressDialog = progressDialog;

        // new Handler() binds to the calling thread's looper; clicks arrive on the main thread, so
        // the dismissal and the launch run there once the delay ends.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // Closes this tap's own dialog; a second tap's dialog is closed by its own
                        // runnable.
                        progressDialog.dismiss();
                        Intent intent = new Intent(activity, DeviceInfoActivity.class);
                        activity.launcher.launch(intent);
                    }

                },
                2000
        );
    }
}
