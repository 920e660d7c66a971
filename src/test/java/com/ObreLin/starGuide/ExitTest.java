/*
 * Tests the exit screen's buttons. Rate sends a view intent for the app's store page, or a toast
 * when no activity can take it, and both yes and no finish the screen.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ObreLin.starGuide.All_Activity.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void rateOpensTheStorePageAndYesFinishes() {
        ExitActivity exit = Device.launch(ExitActivity.class, null);
        exit.findViewById(R.id.exit_rate).performClick();
        // The intent is only recorded, not started, so its action and data can be read.
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ObreLin.starGuide", store.getDataString());

        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void rateWithoutAStoreSaysSoAndNoFinishes() {
        // With checkActivities on, Robolectric throws when no activity resolves an intent, which
        // the screen reports with the toast below.
        shadowOf(Device.app()).checkActivities(true);
        ExitActivity exit = Device.launch(ExitActivity.class, null);
        exit.findViewById(R.id.exit_rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        exit.findViewById(R.id.exit_no).performClick();
        assertTrue(exit.isFinishing());
    }
}
