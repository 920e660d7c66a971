/*
 * Click handler that lists the detail screen's permissionList in a ViewDataDialog titled with
 * R.string.title_intro.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;
import com.ObreLin.starGuide.R;

import app.dialog.ViewDataDialog;
import common.util.AppUtils;

import java.util.List;

public class PermissionInfoClickListener implements View.OnClickListener {
    public final DetailOfAppsActivity activity;

    public PermissionInfoClickListener(DetailOfAppsActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the permission list in a dialog, or passes the no_per text to AppUtils.showToast when
     * the list is empty.
     */
    @Override
    public void onClick(View view) {
        try {
            List<String> perList = activity.permissionList;
            // A null list is treated like an empty one and also gets the toast.
            if (perList != null && perList.size() != 0) {
                ViewDataDialog wDialog = new ViewDataDialog(activity.context, activity.getResources().getString(R.string.title_intro), 0);
                // Cleared first so the dialog shows only this list.
                wDialog.items.clear();
                wDialog.items.addAll(perList);
                wDialog.show();
            } else {
                AppUtils.showToast(activity.context, activity.getResources().getString(R.string.no_per));
            }
        } catch (Exception e) {
            // Any exception, such as a failed resource lookup, is logged and the click does
            // nothing further.
            e.printStackTrace();
        }
    }
}
