/*
 * Runnable that dismisses the welcome activity's loadingDialog; it touches a view, so it must run
 * on the UI thread.
 */
package app.handlers;

import com.ObreLin.starGuide.All_Activity.Welcome_Activity;

public class DismissDialogTask implements Runnable {
    public final Welcome_Activity activity;

    public DismissDialogTask(Welcome_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
    }
}
