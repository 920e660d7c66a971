/*
 * Opens the system app-details settings page for the detail activity's package, addressed by a
 * package: URI, and keeps any failure to start it from propagating out of the click.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

public class OpenAppSettingsListener implements View.OnClickListener {

    private final ScanDetailAppsActivity activity;

    public OpenAppSettingsListener(ScanDetailAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent syssetting = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse(
                        new StringBuilder()
                                .append("package:")
                                .append(activity.packageName)
                                .toString()
                )
        );
        // The settings screen opens in its own task.
        syssetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed start, such as no activity handling the action, is printed and otherwise
        // ignored, so the tap simply does nothing.
        try {
            activity.startActivity(syssetting);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
