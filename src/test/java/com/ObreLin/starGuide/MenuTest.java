/*
 * Drives the option menu. Each button shows a "Please wait" progress dialog, then after its own
 * delay closes it and starts its screen. Time moves only by idling the main looper, so the test
 * checks the state one millisecond before the deadline and again at it, then taps one button twice
 * and leaves by both the back button and the back key.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;
import com.ObreLin.starGuide.All_Activity.DeviceInfoActivity;
import com.ObreLin.starGuide.All_Activity.ScanApksActivity;
import com.ObreLin.starGuide.All_Activity.SelectOptionActivity;
import com.ObreLin.starGuide.All_Activity.SystemInstalledAppsActivity;
import com.ObreLin.starGuide.All_Activity.UserInstalledAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachButtonShowsTheHudThenOpensItsScreenAndBackLeaves() {
        int[] buttons = {R.id.check_app, R.id.user_app, R.id.system_app, R.id.usage_app, R.id.device_info};
        // Delays pair by index with buttons and screens; for example, user_app waits 2000 ms
        // before starting UserInstalledAppsActivity.
        int[] delays = {1000, 2000, 1000, 2000, 2000};
        Class<?>[] screens = {ScanApksActivity.class, UserInstalledAppsActivity.class, SystemInstalledAppsActivity.class, AppsUsage_Screen.class, DeviceInfoActivity.class};
        SelectOptionActivity menu = Device.launch(SelectOptionActivity.class, null);
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            ProgressDialog hud = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("Please wait", shadowOf(hud).getMessage().toString());
            // One millisecond short of the delay nothing has run: the dialog is up and no intent
            // is queued.
            Device.idle(delays[i] - 1);
            assertTrue(hud.isShowing());
            assertNull(shadowOf(menu).getNextStartedActivity());
            // The last millisecond runs the delayed task, which dismisses the dialog and queues
            // the screen's intent.
            Device.idle(1);
            assertFalse(hud.isShowing());
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        // a second tap before the first opens its screen: each HUD is closed by its own tap
        menu.findViewById(R.id.user_app).performClick();
        ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
        // First tap at t=0 fires at 2000 and second at t=500 fires at 2500, so after 1500 more
        // only the first has closed, and 500 after that the second.
        Device.idle(500);
        menu.findViewById(R.id.user_app).performClick();
        ProgressDialog second = (ProgressDialog) ShadowDialog.getLatestDialog();
        Device.idle(1500);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        Device.idle(500);
        assertFalse(second.isShowing());

        menu.findViewById(R.id.back).performClick();
        assertTrue(menu.isFinishing());
        // A fresh menu checks the system back key, since the first one is already finishing.
        SelectOptionActivity other = Device.launch(SelectOptionActivity.class, null);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
