package app.handlers;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.model.AppInfo;

import com.ObreLin.starGuide.All_Activity.ScanApksActivity;

/**
 * Updates ScanApksActivity's views straight from messages, so it must run on that activity's UI
 * thread.
 */
public class ScanProgressHandler extends Handler {

    public final ScanApksActivity activity;

    public ScanProgressHandler(ScanApksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a non-null AppInfo, or the cast or the flags read throws.
        AppInfo app = (AppInfo) msg.obj; // Extract progress values
        if (app.flags == 1) {
            activity.scanIcon.setImageDrawable(app.icon); // Set app icon
            activity.appNameText.setText(app.name); // Set app name
            activity.oldVersionText.setText(app.path); // Set old version
            activity.sizeText.setText(app.label); // Set app size
            activity.installTimeText.setText(app.dataDir); // Set install time
            // progress is a percentage: 45 becomes 0.45.
            activity.progressView.setProgressInternal(app.versionCode / 100.0F); // Set progress

            try {
                // Holds this thread for 100 ms on every state-1 message, before the next message
                // is handled.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            activity.scanDataLayout.setVisibility(View.VISIBLE);
            activity.detailLayout.setVisibility(View.GONE);
            activity.scanBackground.setVisibility(View.GONE);
            activity.cancelButton.setEnabled(false);
            activity.cancelButton.setVisibility(View.GONE);
        }

        // Checked after both branches, whatever the state.
        if (msg.what == 2) {
            activity.progressView.showDownloadError();
        }
    }
}
