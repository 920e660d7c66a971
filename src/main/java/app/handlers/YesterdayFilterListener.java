/*
 * Switches the usage screen to the second entry of the duration_int array, reloads it, closes the
 * dialog and labels the spinner "Yesterday", but only when sortOrder is not 1; otherwise the tap
 * leaves everything unchanged, the open dialog included.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;
import com.ObreLin.starGuide.R;

public class YesterdayFilterListener implements View.OnClickListener {

    private final AppsUsage_Screen screen;
    private final Dialog dialog;

    public YesterdayFilterListener(AppsUsage_Screen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (screen.sortOrder != 1) {
            screen.sortOrder = screen.getResources().getIntArray(R.array.duration_int)[1];
            screen.loadUsage();
            dialog.dismiss();
            screen.spinnerView.setText("Yesterday");
        }
    }
}
