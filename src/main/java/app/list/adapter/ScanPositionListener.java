/*
 * Passes a tap on a scan row's more icon to the adapter's PositionListener, using the position
 * captured at bind time. It does nothing when no listener is set.
 */
package app.list.adapter;

import android.view.View;

public class ScanPositionListener implements View.OnClickListener {
    public final ScanAppsAdapter adapter;
    public final int position;

    public ScanPositionListener(ScanAppsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPositionChanged(position);
        }
    }
}
