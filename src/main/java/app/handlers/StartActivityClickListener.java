/*
 * Click handler that starts an Intent supplied at construction. The same Intent object is reused
 * on every click, so changes made to it later show up on later clicks.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;

public class StartActivityClickListener implements View.OnClickListener {
    public final DetailOfAppsActivity activity;
    public final Intent intent;

    public StartActivityClickListener(DetailOfAppsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(intent);
    }
}
