/*
 * Robolectric tests of AppsUsage_Screen, which lists per-app foreground time for a chosen day with
 * a total. The first test builds sessions today and yesterday and checks the rows and total. It
 * then checks sorting by last use through the sort dialog, switching to yesterday, a
 * pull-to-refresh that picks up new events, the detail screen opened with package and day, and
 * back. The second test shows that without usage access nothing loads, no day dialog opens and
 * back still finishes. After each change, loaded waits until the list is visible before anything
 * is read.
 */
package com.ObreLin.starGuide;

import static android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND;
import static android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;
import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.usage.IntervalHelper;
import app.usage.PreferenceHolder;

@RunWith(RobolectricTestRunner.class)
public class AppsUsageTest {

    @Rule
    public final TestRule midday = Device.midday();

    @Test
    public void listsUsageSortsSwitchesDayRefreshesAndOpensTheDetail() throws Exception {
        Device.install("com.example.alpha", "Alpha", "1", false);
        Device.install("com.example.beta", "Beta", "1", false);
        Device.install("com.example.gamma", "Gamma", "1", false);
        // t and y are today's and yesterday's midnights, and use() takes seconds after them.
        long t = IntervalHelper.toDuration(0);
        long y = IntervalHelper.toDuration(1);
        // Alpha today runs from 1 s to 61 s, shown as "1m 0s"; Beta runs from 62 s to 64 s, which
        // is 2 s; together they make 62 s, the "Total 1m 2s".
        use("com.example.alpha", t, 1, 61);
        use("com.example.beta", t, 62, 64);
        // This foreground has no background after it, so it adds no time and no launch: Alpha
        // stays at 1m 0s, last used 00:01:01, 1 times.
        Device.event("com.example.alpha", MOVE_TO_FOREGROUND, t + 70000);
        // Yesterday Gamma has 3 s. Alpha's unclosed foreground still lists Alpha there but adds
        // nothing, so the total is 3s.
        use("com.example.gamma", y, 1, 4);
        Device.event("com.example.alpha", MOVE_TO_FOREGROUND, y + 5000);

        AppsUsage_Screen screen = Device.launch(AppsUsage_Screen.class, null);
        loaded(screen);
        List<String> texts = Device.texts(screen.recyclerView);
        // Each row gives three texts: name, duration, and a line with the last-use time and launch
        // count.
        assertEquals(List.of("Alpha", "1m 0s"), texts.subList(0, 2));
        assertTrue(texts.get(2).matches(".* 00:01:01 .* 1 times"));
        assertEquals(List.of("Beta", "2s"), texts.subList(3, 5));
        assertEquals("Total 1m 2s", screen.totalUsageView.getText().toString());

        screen.sortGroupLayout.performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        // Choosing by date closes the dialog and stores sort_list 1. Beta, whose session ended at
        // 64 s, then comes before Alpha, whose session ended at 61 s.
        sort.findViewById(R.id.tv_date).performClick();
        assertFalse(sort.isShowing());
        assertEquals(1, PreferenceHolder.prefs.getInt("sort_list", 0));
        loaded(screen);
        assertEquals("Last used", screen.sortNameView.getText().toString());
        assertEquals(List.of("Beta", "Alpha"), names(screen));

        screen.spinnerView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yesterday).performClick();
        loaded(screen);
        assertEquals("Yesterday", screen.spinnerView.getText().toString());
        assertEquals(List.of("Gamma", "Alpha"), names(screen));
        assertEquals("Total 3s", screen.totalUsageView.getText().toString());

        // These events are added after the screen has loaded, so only the refresh can bring in
        // Beta's 2 s for yesterday.
        use("com.example.beta", y, 10, 12);
        Device.event("com.example.gamma", MOVE_TO_FOREGROUND, y + 13000);
        View pull = screen.findViewById(R.id.swipe_refresh);
        // A 400 px downward drag inside swipe_refresh triggers the refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 450, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 450, 0));
        loaded(screen);
        // Beta, whose session ended at 12 s, comes before Gamma, ended at 4 s; Alpha has no closed
        // session and sorts last.
        assertEquals(List.of("Beta", "Gamma", "Alpha"), names(screen));

        row(screen, 0).performClick();
        IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanDetailAppsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("usage", next.intent.getStringExtra("activity"));
        assertEquals("com.example.beta", next.intent.getStringExtra("package_name"));
        // Day 1 is yesterday, the same code IntervalHelper.toDuration uses.
        assertEquals(1, next.intent.getIntExtra("day", -1));

        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutUsageAccessNothingLoadsAndBackFinishes() throws Exception {
        Device.denyUsageAccess();
        Device.install("com.example.alpha", "Alpha", "1", false);
        use("com.example.alpha", IntervalHelper.toDuration(0), 1, 3);

        AppsUsage_Screen screen = Device.launch(AppsUsage_Screen.class, null);
        // Waits a fixed second instead of calling loaded(), because without access the list never
        // turns visible.
        Device.idle(1000);
        screen.spinnerView.performClick();

        // No day dialog opens without usage access.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, rows(screen).getChildCount());
        assertEquals("", screen.totalUsageView.getText().toString());
        assertEquals(View.GONE, screen.detailUsageLayout.getVisibility());
        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * from and to are seconds after day, giving one foreground and background pair per call.
     */
    private static void use(String pkg, long day, int from, int to) {
        Device.event(pkg, MOVE_TO_FOREGROUND, day + from * 1000L);
        Device.event(pkg, MOVE_TO_BACKGROUND, day + to * 1000L);
    }

    private static void loaded(AppsUsage_Screen screen) throws InterruptedException {
        // The list turning visible marks the end of a load.
        Device.waitFor(() -> screen.recyclerView.getVisibility() == View.VISIBLE);
    }

    private static ViewGroup rows(AppsUsage_Screen screen) {
        // The recycler view's first child is the ViewGroup that holds the rows.
        return (ViewGroup) screen.recyclerView.getChildAt(0);
    }

    private static View row(AppsUsage_Screen screen, int i) {
        return rows(screen).getChildAt(i);
    }

    private static List<String> names(AppsUsage_Screen screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(screen).getChildCount(); i++) {
            // The first text in each row is the app name.
            names.add(Device.texts(row(screen, i)).get(0));
        }
        return names;
    }
}
