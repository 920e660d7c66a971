/*
 * Collapses an expanded scan-list row when its toggle icon is tapped. It clears the shared static
 * ScanAppsAdapter.selectedPosition and gives the row back its collapsed size.
 */
package app.list.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandListener implements View.OnClickListener {
    public final int position;
    public final ScanAppsAdapter.ScanAppHolder holder;
    public final int width;

    public ExpandListener(ScanAppsAdapter adapter, int position, ScanAppsAdapter.ScanAppHolder holder, int width) {
        this.position = position;
        this.holder = holder;
        this.width = width;
    }

    @Override
    public void onClick(View view) {
        // If the selected item is tapped again, collapse it
        if (ScanAppsAdapter.selectedPosition == position) {
            holder.expandedLayout.setVisibility(View.GONE);
            ScanAppsAdapter.selectedPosition = -1;

            // Reset height to normal
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 1024 / 1080, width * 278 / 1080);
            params.gravity = Gravity.CENTER;
            holder.listLayout.setLayoutParams(params);
        }
    }

}
