/*
 * Runnable that shows a failed lookup on the outer DetailOfAppsActivity by hiding the progress
 * bar, showing "Not Available" and disabling update. It changes views, so it must run on the UI
 * thread.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;

public class MarkUnavailableTask implements Runnable {
    public final DetailOfAppsActivity.FetchVersionTask holder;

    public MarkUnavailableTask(DetailOfAppsActivity.FetchVersionTask holder) {
        this.holder = holder;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void run() {
        holder.outer.progressBar.setVisibility(View.INVISIBLE);
        holder.outer.errorView.setText("Not Available");
        holder.outer.updateButton.setEnabled(false);
    }
}
