/*
 * Tests the per-app detail screen, launched with the extras that the scan and usage lists send.
 * With usage access it shows the app's label, package, size, versions, one day's foreground
 * sessions and data totals, and each button starts a specific intent. In the scan layout without
 * access it shows a notice and hides the version, update and app-bar parts.
 */
package com.ObreLin.starGuide;

import static android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND;
import static android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import app.usage.IntervalHelper;

@RunWith(RobolectricTestRunner.class)
public class ScanDetailAppsTest {
    private static final String PKG = "com.example.alpha";

    @Test
    public void showsTheAppItsSessionsAndStartsEachButtonsIntent() throws Exception {
        Device.install(PKG, "Alpha", "1.0", false);
        // Events are placed a few seconds after IntervalHelper.toDuration(1), matching the "day"
        // extra of 1 that launch sends.
        long y = IntervalHelper.toDuration(1);
        Device.event(PKG, MOVE_TO_FOREGROUND, y + 1000);
        Device.event(PKG, MOVE_TO_BACKGROUND, y + 8000);
        // Another package's event, which must not appear in Alpha's totals.
        Device.event("com.example.beta", MOVE_TO_FOREGROUND, y + 9000);

        ScanDetailAppsActivity detail = launch("usage", "1", "2.0");
        Device.waitFor(() -> detail.progressBar.getVisibility() == View.GONE
                && detail.appBarLayout.getVisibility() == View.VISIBLE);

        assertEquals(List.of("Alpha", PKG, "2.9 KB"), List.of(text(detail.appNameText), text(detail.packageNameText), text(detail.sizeText)));
        assertEquals(View.VISIBLE, detail.updateLayout.getVisibility());
        assertEquals(List.of("1.0", "2.0", "14/11/2023"), List.of(text(detail.oldVersionText), text(detail.newVersionText), text(detail.installTimeText)));
        assertEquals(List.of("00:00:01", "0s", "00:00:01", "00:00:01", "7s", "00:00:08", "00:00:01", "7s", "00:00:08"),
                Device.texts(detail.recyclerView));
        // One session from 1000 to 8000 ms: 7000 ms shows as "7s", once.
        assertEquals("7s · 1 times", text(detail.timeText));
        // No network stats are set, so both totals are "0 B".
        assertEquals(List.of("0 B", "0 B"), List.of(text(detail.dataText), text(detail.dataText2)));
        assertEquals(View.GONE, detail.noPermissionText.getVisibility());

        detail.openButton.performClick();
        assertEquals(PKG, shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        detail.uninstallButton.performClick();
        IntentForResult uninstall = shadowOf(detail).getNextStartedActivityForResult();
        // Uninstall is started for a result with request code 102.
        assertEquals(102, uninstall.requestCode);
        assertEquals("android.intent.action.UNINSTALL_PACKAGE package:" + PKG, uninstall.intent.getAction() + " " + uninstall.intent.getData());
        detail.updateButton.performClick();
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store-page intent carries the package in its id query parameter.
        assertEquals(PKG, store.getData().getQueryParameter("id"));
        detail.appIcon.performClick();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        // Tapping the icon opens the system's app-details settings for the package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:" + PKG, settings.getAction() + " " + settings.getData());
    }

    @Test
    public void scanLayoutWithoutUsageAccessShowsTheNoticeAndNoVersions() throws Exception {
        // Access is taken back before launch so the screen sees it denied from the start.
        Device.denyUsageAccess();
        Device.install(PKG, "Alpha", "1.0", false);

        // Scan layout with status "0" and an empty new version.
        ScanDetailAppsActivity detail = launch("scan", "0", "");
        Device.waitFor(() -> detail.progressBar.getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, detail.noPermissionText.getVisibility());
        assertEquals(View.GONE, detail.updateLayout.getVisibility());
        assertEquals(View.GONE, detail.updateButton.getVisibility());
        assertEquals(View.GONE, detail.appBarLayout.getVisibility());
    }

    private static ScanDetailAppsActivity launch(String activity, String status, String newVersion) {
        // "activity" picks the layout ("usage" or "scan"); the other extras stand for what the
        // list passes along.
        Intent intent = new Intent(Device.app(), ScanDetailAppsActivity.class)
                .putExtra("activity", activity).putExtra("package_name", PKG).putExtra("day", 1)
                .putExtra("status", status).putExtra("old_version", "1.0").putExtra("new_version", newVersion)
                .putExtra("install_time", "14/11/2023");
        return Device.launch(ScanDetailAppsActivity.class, intent);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
