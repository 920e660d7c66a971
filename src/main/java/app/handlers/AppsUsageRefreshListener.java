/*
 * Turns a swipe-to-refresh gesture into a call to the usage screen's loadUsage, the same reload
 * the sort and day-filter listeners trigger.
 */
package app.handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;

public class AppsUsageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final AppsUsage_Screen screen;

    public AppsUsageRefreshListener(AppsUsage_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onRefresh() {
        screen.loadUsage();
    }
}
