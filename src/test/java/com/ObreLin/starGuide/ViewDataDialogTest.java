/*
 * Shows ViewDataDialog in its two modes, 0 for a list of permission strings and 1 for usage
 * sessions, filling the public items or usageItems list before show(), and checks the title,
 * whether usageBar is visible, the row texts, and that each mode's close control dismisses it.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.dialog.ViewDataDialog;
import app.model.ComponentInfo;

@RunWith(RobolectricTestRunner.class)
public class ViewDataDialogTest {

    @Test
    public void listsPermissionsOrUsageRowsAndCloses() {
        // A bare platform Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewDataDialog permissions = new ViewDataDialog(activity, "Permissions", 0);
        permissions.items.addAll(List.of("android.permission.CAMERA", "android.permission.INTERNET"));
        permissions.show();
        assertEquals("Permissions", permissions.titleView.getText().toString());
        // Mode 0 hides the usage bar; mode 1 below shows it.
        assertEquals(View.GONE, permissions.usageBar.getVisibility());
        assertEquals(List.of("android.permission.CAMERA", "android.permission.INTERNET"), Device.texts(permissions.recyclerView));
        // Mode 0 closes through exitButton, while mode 1 uses cancelView.
        permissions.exitButton.performClick();
        assertFalse(permissions.isShowing());

        ViewDataDialog usage = new ViewDataDialog(activity, "Usage", 1);
        ComponentInfo session = new ComponentInfo();
        session.startTime = "10:00:00";
        session.duration = "5m 0s";
        session.endTime = "10:05:00";
        usage.usageItems.add(session);
        usage.show();
        assertEquals(View.VISIBLE, usage.usageBar.getVisibility());
        // A session row shows start time, duration and end time in that order.
        assertEquals(List.of("10:00:00", "5m 0s", "10:05:00"), Device.texts(usage.recyclerView));
        usage.cancelView.performClick();
        assertFalse(usage.isShowing());
    }
}
