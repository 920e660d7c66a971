/*
 * Runs the APK scan against a local store server: the screen compares each user app's installed
 * version with the store's and lists those that differ. start opens the scan after the welcome
 * screen, and stop shuts the store after every test so its address does not leak. While scanning,
 * a detail panel shows the app being checked with a progress bar; when done, scanDataLayout with
 * the result list takes its place.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ObreLin.starGuide.All_Activity.ScanApksActivity;
import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import store.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ScanApksTest {
    /**
     * Set by start and stopped in stop after each test.
     */
    private StoreServer store;

    @Test
    public void listsTheUserAppsWhoseStoreVersionDiffers() throws Exception {
        Device.install("com.example.beta", "Beta", "1.0a", false);
        Device.install("com.example.gamma", "Gamma", "1.0", false);
        Device.install("com.example.delta", "Delta", "1.0", false);
        Device.install("com.example.alpha", "Alpha", "1.0", false);
        Device.install("com.android.phone", "Phone", "15", true);
        Device.install("com.example.zeta", "Zeta", "3.0", false);
        // Expected: alpha (1.0 vs 2.0) and zeta (3.0 vs 3.1) are listed. Gamma matches, delta has
        // no store version and the phone app is a system app, so none of them are listed. Beta's
        // "1.0a" against "1.0A" is not listed either, so a version differing only in case counts
        // as the same.
        ScanApksActivity scan = start(Map.of("com.example.alpha", "2.0", "com.example.zeta", "3.1",
                "com.example.beta", "1.0A", "com.example.gamma", "1.0", "com.android.phone", "16"));

        assertEquals(View.VISIBLE, scan.detailLayout.getVisibility());
        // Zeta is the last app installed; when the panel shows it, the bar already reads 100.
        Device.waitFor(() -> scan.appNameText.getText().toString().equals("Zeta"));
        assertEquals(View.VISIBLE, scan.detailLayout.getVisibility());
        assertEquals(List.of("Zeta", "3.0", "2.9 KB", "14/11/2023"), List.of(scan.appNameText.getText().toString(),
                scan.oldVersionText.getText().toString(), scan.sizeText.getText().toString(), scan.installTimeText.getText().toString()));
        assertEquals(100, scan.progressView.getProgress());

        waitForResults(scan);
        assertEquals(View.GONE, scan.detailLayout.getVisibility());
        // The rows are the children of appList's first child.
        ViewGroup rows = (ViewGroup) scan.appList.getChildAt(0);
        assertEquals(2, rows.getChildCount());
        // Alpha's row comes first and Zeta's second.
        assertEquals("Alpha", Device.texts(rows.getChildAt(0)).get(0));
        // More opens only that row's second layer (size, install time, store version); the first
        // row's lay2 stays gone, and ic_up closes it again.
        rows.getChildAt(1).findViewById(R.id.more_list).performClick();
        assertEquals(List.of("Zeta", "Version ", "3.0", "More", "Size ", "2.9 KB", "Installed ", "14/11/2023", "Store ", "3.1",
                "Update", "Less"), Device.texts(rows.getChildAt(1)));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.lay2).getVisibility());
        rows.getChildAt(1).findViewById(R.id.ic_up).performClick();
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.lay2).getVisibility());

        // A row tap opens the detail screen with status "1" and the versions, package and install
        // time as string extras.
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanDetailAppsActivity.class.getName(), detail.getComponent().getClassName());
        Bundle extras = detail.getExtras();
        assertEquals(List.of("1", "scan", "com.example.alpha", "1.0", "2.0", "14/11/2023"), List.of(extras.getString("status"),
                extras.getString("activity"), extras.getString("package_name"), extras.getString("old_version"),
                extras.getString("new_version"), extras.getString("install_time")));
    }

    @Test
    public void cancelStopsTheScan() throws Exception {
        for (String app : List.of("alpha", "beta", "gamma")) {
            Device.install("com.example." + app, app, "1.0", false);
        }
        // All three apps differ from the store, so without cancel all three would be listed.
        ScanApksActivity scan = start(Map.of("com.example.alpha", "2.0", "com.example.beta", "2.0", "com.example.gamma", "2.0"));

        scan.cancelButton.performClick();

        waitForResults(scan);
        // The app already being checked when cancel is tapped may still be listed; the others not.
        assertTrue(((ViewGroup) scan.appList.getChildAt(0)).getChildCount() <= 1);
    }

    /** Lets the looper's clock run on until the result list replaces the progress panel. */
    private static void waitForResults(ScanApksActivity scan) throws InterruptedException {
        // Idling inside the condition moves the fake clock 100 ms per poll so the scan's delayed
        // steps run; waitFor alone never advances the clock.
        Device.waitFor(() -> {
            Device.idle(100);
            return scan.scanDataLayout.getVisibility() == View.VISIBLE;
        });
    }

    @After
    public void stop() {
        Device.stopStore(store);
    }

    private ScanApksActivity start(Map<String, String> versions) throws Exception {
        store = Device.startStore(versions);
        ScanApksActivity scan = Device.openAfterWelcome(ScanApksActivity.class);
        // Lets the scan's first posted step run, which shows the cancel button.
        Device.idle(100);
        assertEquals(View.VISIBLE, scan.cancelButton.getVisibility());
        return scan;
    }
}
