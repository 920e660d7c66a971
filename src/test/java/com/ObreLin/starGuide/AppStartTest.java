package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.ObreLin.starGuide.Service.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.db.CacheProvider;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSeedsTheIgnoreListOnceAndStartsTheHistoryService() {
        AppManager app = (AppManager) Device.app();
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.onCreate();

        List<String> ignored = new ArrayList<>();
        Cursor cursor = CacheProvider.helper.getReadableDatabase()
                .rawQuery("SELECT package_name FROM ignore ORDER BY package_name", null);
        while (cursor.moveToNext()) {
            ignored.add(cursor.getString(0));
        }
        cursor.close();
        assertEquals(List.of("com.ObreLin.starGuide", "com.android.settings"), ignored);
    }
}
