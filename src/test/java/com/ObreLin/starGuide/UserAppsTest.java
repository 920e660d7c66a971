/*
 * Opens the user apps list once the welcome screen has loaded apps and checks its rows in name
 * order, one row's expand and collapse, the tap that opens the detail screen, the warning shown
 * instead when no network is active, and sharing an APK through the content provider, including a
 * share whose APK can no longer be read. open() and row() reach the list and its rows the same way
 * in every test.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;
import com.ObreLin.starGuide.All_Activity.UserInstalledAppsActivity;
import com.ObreLin.starGuide.All_Activity.Welcome_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserAppsTest {

    @Test
    public void listsUserAppsByNameAndOpensTheDetail() throws Exception {
        Device.install("com.example.zeta", "Zeta", "2.0", false);
        Device.install("com.example.alpha", "Alpha", "1.0", false, "android.permission.CAMERA");
        Device.install("com.android.phone", "Phone", "15", true);
        UserInstalledAppsActivity list = open();

        // 3 counts Alpha, Zeta and StarGuide, the app under test, but not Phone, which is
        // installed as a system app.
        assertEquals("User Apps 3", list.sizeText.getText().toString());
        assertEquals("Alpha", Device.texts(row(list, 0)).get(0));
        // StarGuide falls between Alpha and Zeta, so the app itself is sorted with the installed
        // ones.
        assertEquals("StarGuide", Device.texts(row(list, 1)).get(0));
        assertEquals("Zeta", Device.texts(row(list, 2)).get(0));
        row(list, 0).findViewById(R.id.more_list).performClick();
        // Expanded, the row adds version, size, install and update fields and the Share and Less
        // labels; the first two labels carry a trailing space.
        assertEquals(List.of("Alpha", "Version ", "1.0", "More", "Size ", "2.9 KB", "Installed ", "14/11/2023",
                "Updated ", "15/11/2023", "Share", "Less"), Device.texts(row(list, 0)));
        // Expanding row 0 leaves the other rows collapsed.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.lay2).getVisibility());
        row(list, 0).findViewById(R.id.ic_up).performClick();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.lay2).getVisibility());

        // A tap on the row itself, not on its inner views, is what opens the detail screen.
        row(list, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailOfAppsActivity.class.getName(), detail.getComponent().getClassName());
        Bundle extras = detail.getExtras();
        assertEquals("Alpha", extras.getString("app_name"));
        assertEquals("com.example.alpha", extras.getString("package_name"));
        assertEquals("1.0", extras.getString("old_version"));
        assertEquals("14/11/2023", extras.getString("install_date"));
        assertEquals("android.permission.CAMERA", extras.getString("permission"));
        assertEquals("2.9 KB", extras.getString("app_size"));
        assertEquals("com.example.alpha", Welcome_Activity.apps.get(extras.getInt("index")).packageName);
    }

    @Test
    public void withoutNetworkATapOnlyWarns() throws Exception {
        Device.install("com.example.alpha", "Alpha", "1.0", false);
        UserInstalledAppsActivity list = open();
        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the tap below must warn and start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);

        row(list, 0).performClick();

        assertEquals("Error checking internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void shareOffersACopyOfTheApkThroughTheProvider() throws Exception {
        byte[] apk = "PK apk of alpha".getBytes();
        // install returns the package info, and its sourceDir is overwritten with known bytes so
        // the shared copy can be compared.
        File source = new File(Device.install("com.example.alpha", "Alpha", "1.0", false).applicationInfo.sourceDir);
        Files.write(source.toPath(), apk);
        UserInstalledAppsActivity list = open();

        row(list, 0).findViewById(R.id.txt_share_apk).performClick();

        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.starguide.provider", uri.getAuthority());
        // The copy is named by the app label, Alpha.apk, not the package, and the Uri path is its
        // absolute path on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ApkFileShare/Alpha.apk").getPath(), uri.getPath());
        try (InputStream in = list.getContentResolver().openInputStream(uri)) {
            // Reading back through the content resolver proves the copy holds exactly the source
            // bytes.
            assertArrayEquals(apk, in.readAllBytes());
        }

        // an APK that can't be copied leaves the earlier copy unshared
        Files.delete(source.toPath());
        row(list, 0).findViewById(R.id.txt_share_apk).performClick();
        // No chooser is started even though the copy from the first share still exists.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    private static UserInstalledAppsActivity open() throws Exception {
        return Device.openAfterWelcome(UserInstalledAppsActivity.class);
    }

    private static View row(UserInstalledAppsActivity list, int i) {
        // Rows sit in the first child of appsList, not directly in it.
        return ((ViewGroup) list.appsList.getChildAt(0)).getChildAt(i);
    }
}
