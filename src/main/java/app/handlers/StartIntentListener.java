/*
 * Starts the intent supplied at construction each time its view is tapped; the same Intent object
 * is reused for every click, and no start failure is caught here.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

public class StartIntentListener implements View.OnClickListener {

    private final ScanDetailAppsActivity activity;
    private final Intent intent;

    public StartIntentListener(ScanDetailAppsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(intent);
    }
}
