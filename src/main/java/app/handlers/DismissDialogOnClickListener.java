/*
 * Dismisses the dialog it was built with on a tap; ShowUsageDialogListener attaches it to the
 * close icon of the day-filter dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;

public class DismissDialogOnClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public DismissDialogOnClickListener(AppsUsage_Screen screen, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
