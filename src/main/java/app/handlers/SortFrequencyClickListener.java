/*
 * Stores 2 under the "sort_list" preference, then reloads the usage screen and closes the sort
 * dialog; the total, date and mobile listeners write 0, 1 and 3 to the same key.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import app.usage.PreferenceHolder;
import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;

public class SortFrequencyClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final AppsUsage_Screen screen;

    public SortFrequencyClickListener(AppsUsage_Screen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PreferenceHolder.instance.saveInt("sort_list", 2);
        screen.loadUsage();
        dialog.dismiss();
    }
}
