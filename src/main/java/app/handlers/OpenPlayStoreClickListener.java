/*
 * Click handler that opens this app's own store listing, with the URL built from getPackageName,
 * through an ACTION_VIEW intent.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ObreLin.starGuide.All_Activity.ExitActivity;

public class OpenPlayStoreClickListener implements View.OnClickListener {
    public final ExitActivity activity;

    public OpenPlayStoreClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
