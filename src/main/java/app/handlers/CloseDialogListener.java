/*
 * Dismisses the dialog it was built with on a tap; ShowSortDialogListener attaches it to the sort
 * dialog's close icon.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;

public class CloseDialogListener implements View.OnClickListener {

    private final Dialog dialog;

    public CloseDialogListener(AppsUsage_Screen screen, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
