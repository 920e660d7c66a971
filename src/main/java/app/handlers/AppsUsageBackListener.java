/*
 * Routes a click on its view to the usage screen's own back handling, so the tap behaves like the
 * system back key.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;

public class AppsUsageBackListener implements View.OnClickListener {

    private final AppsUsage_Screen screen;

    public AppsUsageBackListener(AppsUsage_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.onBackPressed();
    }
}
