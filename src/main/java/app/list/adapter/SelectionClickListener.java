/*
 * Collapses an expanded app row when it is clicked while it is the selected one. It hides the
 * expanded part, clears the shared UserAppsAdapter.selectedPosition to -1 and resizes the row.
 * Clicks on a row that is not selected change nothing.
 */
package app.list.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class SelectionClickListener implements View.OnClickListener {

    public final int selectedIndex;
    public final UserAppsAdapter.UserAppHolder holder;
    public final int size;


    public SelectionClickListener(UserAppsAdapter adapter, int index, UserAppsAdapter.UserAppHolder holder, int width) {
        this.selectedIndex = index;
        this.holder = holder;
        this.size = width;
    }

    @Override
    public void onClick(View v) {
        if (UserAppsAdapter.selectedPosition == selectedIndex) {

            holder.expandedLayout.setVisibility(View.GONE);
            UserAppsAdapter.selectedPosition = -1;
            int height = 228;

            // Both sides scale from the passed width, at 1024/1080 and 228/1080 of it, so a width
            // of 720 gives 682 x 152 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size * 1024 / 1080, size * height / 1080);
            layoutParams.gravity = Gravity.CENTER;

            holder.listLayout.setLayoutParams(layoutParams);
        }
    }
}
