/*
 * Launches Welcome_Activity directly and checks two paths. The first waits for app loading, then
 * checks each loaded AppEntry's fields and where the menu tap and Back lead. The second denies
 * usage access and checks that approving the consent dialog stores the approval and opens the
 * usage-access settings.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.ObreLin.starGuide.All_Activity.ExitActivity;
import com.ObreLin.starGuide.All_Activity.SelectOptionActivity;
import com.ObreLin.starGuide.All_Activity.Welcome_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.AppEntry;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void loadsEveryLaunchableAppAndOpensTheMenu() throws Exception {
        // The permissions are joined into beta.permission below.
        Device.install("com.example.beta", "Beta", "1.0", false, Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        Device.install("com.android.phone", "Phone", "15", true);
        Welcome_Activity welcome = Device.launch(Welcome_Activity.class, null);
        // The loading dialog is already up before appsLoaded turns true.
        assertTrue(welcome.loadingDialog.isShowing());

        Device.waitFor(() -> welcome.appsLoaded);
        // The extra idle lets the main thread dismiss the dialog after loading finishes.
        Device.idle(300);

        assertFalse(welcome.loadingDialog.isShowing());
        // 3 counts Beta, Phone and the app under test.
        assertEquals(3, Welcome_Activity.apps.size());
        AppEntry beta = entry("com.example.beta");
        assertEquals("Beta", beta.name);
        assertEquals("1.0", beta.version);
        // Joined with a bare comma, in the order they were given.
        assertEquals("android.permission.CAMERA,android.permission.INTERNET", beta.permission);
        assertEquals("2.9 KB", beta.size);
        assertEquals("14/11/2023", beta.installTime);
        assertEquals("15/11/2023", beta.updateTime);
        assertTrue(beta.apkPath.endsWith("com.example.beta.apk"));
        assertFalse(beta.isSystem);
        assertTrue(entry("com.android.phone").isSystem);
        // A package with no permissions gets an empty string, not null.
        assertEquals("", entry("com.android.phone").permission);

        welcome.findViewById(R.id.img1).performClick();
        assertEquals(SelectOptionActivity.class, Device.follow(welcome).getClass());
        // Back opens ExitActivity instead of simply closing the screen.
        welcome.onBackPressed();
        assertEquals(ExitActivity.class, Device.follow(welcome).getClass());
    }

    @Test
    public void consentDialogStoresTheApprovalAndAsksForUsageAccess() throws Exception {
        Device.denyUsageAccess();
        // With storage granted and usage access denied, the launch must show the consent dialog.
        shadowOf(Device.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Welcome_Activity welcome = Device.launch(Welcome_Activity.class, null);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.dial_yes).performClick();

        assertFalse(consent.isShowing());
        // The empty default makes a missing key fail the assertion.
        assertEquals("approved", PreferenceManager.getDefaultSharedPreferences(welcome).getString("str_approved", ""));
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(welcome).getNextStartedActivity().getAction());
    }

    private static AppEntry entry(String pkg) {
        for (AppEntry app : Welcome_Activity.apps) {
            if (app.packageName.equals(pkg)) {
                return app;
            }
        }
        // Fails with the missing package name rather than returning null.
        throw new AssertionError(pkg);
    }
}
