/*
 * Checks app start: the application starts AlarmService and seeds the ignore table off the main
 * thread, and seeding again adds only the rows that are missing.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;

import com.ObreLin.starGuide.Service.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.db.CacheProvider;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSeedsTheIgnoreListOnceInTheBackgroundAndStartsTheHistoryService() throws Exception {
        AppManager app = (AppManager) Device.app();
        // The first service the application starts is AlarmService.
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Device.waitForSeed();

        // while another thread holds the database, seeding leaves the main thread free and adds
        // only the missing row
        SQLiteDatabase db = CacheProvider.helper.getWritableDatabase();
        // Deleting one seeded package leaves the second seed exactly one row to add.
        db.delete("ignore", "package_name = ?", new String[]{"com.ObreLin.starGuide"});
        CountDownLatch held = new CountDownLatch(1);
        // This thread holds a transaction for 1.5 s, so a write on the calling thread would have
        // to wait for it.
        new Thread(() -> {
            db.beginTransaction();
            held.countDown();
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            } finally {
                db.endTransaction();
            }
        }).start();
        held.await();
        long start = System.currentTimeMillis();
        app.seedIgnoredPackages();
        // Finishing in under 1000 ms shows that seedIgnoredPackages returned before the 1500 ms
        // hold ended, so its write ran elsewhere.
        assertTrue(System.currentTimeMillis() - start < 1000);
        Device.waitForSeed();
        // Each package appears once: the deleted row is back, and com.android.settings was not
        // inserted a second time.
        assertEquals(List.of("com.ObreLin.starGuide", "com.android.settings"), Device.ignored());
    }
}
