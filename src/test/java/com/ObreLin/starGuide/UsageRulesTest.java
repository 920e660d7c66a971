/*
 * Feeds synthetic MOVE_TO_FOREGROUND/MOVE_TO_BACKGROUND events at second offsets from the day
 * starts that IntervalHelper.toDuration gives, then reads UsageStatsHelper's results. rows()
 * formats each sorted item as label, total milliseconds and long-session count. use() writes one
 * foreground/background pair.
 */
package com.ObreLin.starGuide;

import static android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND;
import static android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.UsageItem;
import app.usage.IntervalHelper;
import app.usage.UsageStatsHelper;

@RunWith(RobolectricTestRunner.class)
public class UsageRulesTest {

    @Rule
    public final TestRule midday = Device.midday();

    @Test
    public void sessionsDropsAndTheFourSortOrders() throws Exception {
        for (String p : new String[]{"a", "b", "c", "com.android.settings"}) {
            Device.install(p, p.toUpperCase(), "1", false);
        }
        // The tests read day 1 as yesterday and day 0 as today, and all offsets below are seconds
        // from these starts.
        long y = IntervalHelper.toDuration(1);
        use("a", y, 1, 4);
        use("a", y, 5, 7); // same package: still the session from 1 s
        use("b", y, 8, 14);
        use("c", y, 15, 20); // exactly 5 s: not long
        use("b", y, 21, 27);
        use("c", y, 28, 33);
        use("com.android.settings", y, 34, 34); // ignored
        use("c", y, 35, 40);
        use("a", y, 41, 42);
        Device.event("gone", MOVE_TO_FOREGROUND, y + 43000); // no launcher
        Device.waitForSeed();

        // Worked totals: A runs 1 to 7 s (6000, long) plus 41 to 42 s (1000), giving 7000 and 1
        // long. B has two 6 s sessions, 12000 and 2 long. C has three 5 s sessions, 15000 and 0
        // long. Sort 0 here is largest total first.
        assertEquals(List.of("C 15000 0", "B 12000 2", "A 7000 1"), rows(0, 1));
        // Sort 1 matches last use: A at 42 s, C at 40 s, B at 27 s.
        assertEquals(List.of("A 7000 1", "C 15000 0", "B 12000 2"), rows(1, 1));
        // Sort 2 matches long sessions, 2, 1, 0.
        assertEquals(List.of("B 12000 2", "A 7000 1", "C 15000 0"), rows(2, 1));
        // Sort 3 matches label order.
        assertEquals(List.of("A 7000 1", "B 12000 2", "C 15000 0"), rows(3, 1));
    }

    @Test
    public void todayAndYesterdayKeepOnlyTheirOwnEvents() throws Exception {
        for (String p : new String[]{"a", "b", "c"}) {
            Device.install(p, p.toUpperCase(), "1", false);
        }
        long y = IntervalHelper.toDuration(1);
        long t = IntervalHelper.toDuration(0);
        use("a", y, -4, -1);
        use("b", y, 1, 3);
        Device.event("c", MOVE_TO_FOREGROUND, y + 4000);
        use("a", t, 1, 4);
        Device.event("b", MOVE_TO_FOREGROUND, t + 5000);
        Device.event("c", MOVE_TO_FOREGROUND, System.currentTimeMillis() + 3600000);

        // Yesterday: A's session ends before y, so it is absent. B runs 1 to 3 s, 2000. C is
        // foregrounded but never backgrounded, so it shows with 0.
        assertEquals(List.of("B 2000 0", "C 0 0"), rows(0, 1));
        // Today: A runs 1 to 4 s, 3000, and B is only foregrounded, 0. C's event an hour in the
        // future adds no today row.
        assertEquals(List.of("A 3000 0", "B 0 0"), rows(0, 0));
    }

    @Test
    public void eachSessionOfAnAppGetsOneStartRowAndOneSessionRow() throws Exception {
        Device.install("a", "A", "1", false);
        long y = IntervalHelper.toDuration(1);
        use("a", y, 200, 210);
        use("b", y, 211, 212);
        use("c", y, 213, 214);
        use("a", y, 400, 420);
        use("b", y, 421, 422);
        use("c", y, 423, 424);

        List<String> rows = new ArrayList<>();
        for (UsageItem item : UsageStatsHelper.instance.getPackageSessions(Device.app(), "a", 1)) {
            rows.add((item.lastUsed - y) + " " + item.totalTime + " " + item.eventType + " " + item.longSessions);
        }
        // Event types 1 and 2 are the platform values of MOVE_TO_FOREGROUND and
        // MOVE_TO_BACKGROUND. totalTime on a background row is that session alone (10000, then
        // 20000), while the long count carries forward (0, 1, 1, 2). The b and c events split a's
        // two sessions.
        assertEquals(List.of("200000 0 1 0", "210000 10000 2 1", "400000 0 1 1", "420000 20000 2 2"), rows);
    }

    private static void use(String pkg, long day, int from, int to) {
        // Seconds are multiplied as long, and negative offsets place events before the day start.
        Device.event(pkg, MOVE_TO_FOREGROUND, day + from * 1000L);
        Device.event(pkg, MOVE_TO_BACKGROUND, day + to * 1000L);
    }

    private static List<String> rows(int sort, int day) {
        List<String> rows = new ArrayList<>();
        for (UsageItem item : UsageStatsHelper.instance.getSortedUsageList(Device.app(), sort, day)) {
            rows.add(item.label + " " + item.totalTime + " " + item.longSessions);
        }
        return rows;
    }
}
