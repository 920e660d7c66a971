/*
 * Installs two system packages and one user package, opens the system list once the welcome screen
 * has loaded apps, and checks that only the two system apps show, in name order, and that a row
 * tap starts DetailOfAppsActivity with the entry's fields as extras.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ObreLin.starGuide.All_Activity.DetailOfAppsActivity;
import com.ObreLin.starGuide.All_Activity.SystemInstalledAppsActivity;
import com.ObreLin.starGuide.All_Activity.Welcome_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemAppsTest {

    @Test
    public void listsSystemAppsByNameAndOpensTheDetail() throws Exception {
        // The trailing argument is the package's requested permission; it comes back below as the
        // permission extra.
        Device.install("com.android.phone", "Phone", "15", true, "android.permission.CALL_PHONE");
        Device.install("com.android.calendar", "Calendar", "14", true);
        Device.install("com.example.alpha", "Alpha", "1.0", false);
        SystemInstalledAppsActivity list = Device.openAfterWelcome(SystemInstalledAppsActivity.class);

        // The count is 2 because Alpha, installed with false, is not a system app.
        assertEquals("System Apps 2", list.sizeText.getText().toString());
        ViewGroup rows = (ViewGroup) list.appsList.getChildAt(0);
        assertEquals(2, rows.getChildCount());
        // Calendar comes first although Phone was installed first, so rows follow the name, not
        // the install order.
        assertEquals("Calendar", Device.texts(rows.getChildAt(0)).get(0));
        assertEquals(List.of("Phone", "Version", "15", "Size", "2.9 KB", "Installed", "14/11/2023"),
                Device.texts(rows.getChildAt(1)));

        rows.getChildAt(1).performClick();
        // Robolectric records the started intent instead of launching it, so the extras can be
        // read here.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailOfAppsActivity.class.getName(), detail.getComponent().getClassName());
        Bundle extras = detail.getExtras();
        assertEquals("Phone", extras.getString("app_name"));
        assertEquals("com.android.phone", extras.getString("package_name"));
        assertEquals("15", extras.getString("old_version"));
        assertEquals("14/11/2023", extras.getString("install_date"));
        assertEquals("android.permission.CALL_PHONE", extras.getString("permission"));
        assertEquals("2.9 KB", extras.getString("app_size"));
        // index points into the static Welcome_Activity.apps list, which holds every loaded app,
        // not into the two visible rows.
        assertEquals("com.android.phone", Welcome_Activity.apps.get(extras.getInt("index")).packageName);
    }
}
