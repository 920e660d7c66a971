/*
 * Asks the system to uninstall the detail activity's package, addressed by a package: URI, with
 * request code 102 so the outcome comes back to that activity's onActivityResult.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

public class UninstallAppListener implements View.OnClickListener {

    private final ScanDetailAppsActivity activity;

    public UninstallAppListener(ScanDetailAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
        intent.setData(
                Uri.parse(
                        new StringBuilder()
                                .append("package:")
                                .append(activity.packageName)
                                .toString()
                )
        );
        // The RETURN_RESULT extra makes the uninstaller report success or failure instead of
        // finishing silently.
        intent.putExtra("android.intent.extra.RETURN_RESULT", true);
        activity.startActivityForResult(intent, 102);
    }
}
