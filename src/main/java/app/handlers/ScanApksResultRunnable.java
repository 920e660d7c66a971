/*
 * Sends an AppInfo whose flags are zero as a message to the scan activity's handler, which it
 * reaches through the owning ScanTask.
 */
package app.handlers;

import android.os.Message;

import app.model.AppInfo;
import com.ObreLin.starGuide.All_Activity.ScanApksActivity;

public class ScanApksResultRunnable implements Runnable {

    private final ScanApksActivity.ScanTask owner;

    public ScanApksResultRunnable(ScanApksActivity.ScanTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        AppInfo info = new AppInfo();
        info.flags = 0;
        Message msg = new Message();
        msg.obj = info;
        // The handler delivers the message on its own thread, whichever thread runs this.
        owner.activity.handler.sendMessage(msg);
    }
}
