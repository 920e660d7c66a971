/*
 * Stores 0 under the "sort_list" preference, then reloads the usage screen and closes the sort
 * dialog; the date, frequency and mobile listeners write 1, 2 and 3 to the same key.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import app.usage.PreferenceHolder;
import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;

public class SortTotalClickListener implements View.OnClickListener {

    private final AppsUsage_Screen screen;
    private final Dialog dialog;

    public SortTotalClickListener(AppsUsage_Screen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PreferenceHolder.instance.saveInt("sort_list", 0);
        screen.loadUsage();
        dialog.dismiss();
    }
}
