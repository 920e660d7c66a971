/*
 * Tests the splash screen's ad configuration. Rows in DbHelper's adview table load into
 * AdsConfig's static fields, and a config response through AdsConfigParser or
 * AdsConfigFallbackParser replaces the stored rows. The splash's own config request fails here,
 * after which it loads the table again, and 3500 ms after start it opens the welcome screen and
 * finishes. entry, response and values build JSON and expected rows from DbHelper.COLUMNS, each
 * column tagged with a suffix.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.ObreLin.starGuide.All_Activity.Splash_Screen;
import com.ObreLin.starGuide.All_Activity.Welcome_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AdsConfig;
import app.handlers.AdsConfigFallbackParser;
import app.handlers.AdsConfigParser;
import app.main.core.ads.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void loadsStoredRowsReloadsThemWhenTheConfigFailsAndOpensWelcome() throws Exception {
        // Fifty values, one per column in order; the check below reads column 0 as admobBanner, 18
        // as loadersec and 49 as link1.
        new DbHelper(Device.app()).insertAdView("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49");
        // create only: no answer of the failing request runs before the test watches for it
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).create().get();
        assertEquals(List.of("0", "18", "49"), List.of(AdsConfig.admobBanner, AdsConfig.loadersec, AdsConfig.link1));

        // Cleared so the wait sees the reload that follows the failed request, not the load done
        // at create.
        AdsConfig.loadersec = null;
        Device.waitFor(() -> "18".equals(AdsConfig.loadersec));

        // At 3400 ms nothing has started; 100 ms more reaches 3500, when the welcome screen
        // starts.
        Device.idle(3400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Device.idle(100);
        assertEquals(Welcome_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configResponseReplacesTheStoredRows() throws Exception {
        Splash_Screen splash = Device.launch(Splash_Screen.class, null);
        AdsConfigParser parser = new AdsConfigParser(splash);
        // The second response replaces the first, so the table holds only the -a and -b rows, and
        // AdsConfig keeps the last entry's values.
        parser.onResponse(response(entry("-old")));
        parser.onResponse(response(entry("-a"), entry("-b")));

        assertEquals(List.of(values("-a"), values("-b")), rows(splash));
        assertEquals(List.of("admob_banner-b", "link1-b"), List.of(AdsConfig.admobBanner, AdsConfig.link1));

        // The fallback parser replaces the rows the same way.
        new AdsConfigFallbackParser(splash).onResponse(response(entry("-c")));
        assertEquals(List.of(values("-c")), rows(splash));
    }

    @Test
    public void missingKeyKeepsEarlierRowsAndBadJsonFallsBackToTheTable() throws Exception {
        Splash_Screen splash = Device.launch(Splash_Screen.class, null);
        // both listeners of the splash's own failed request have run
        Device.waitFor(() -> ShadowLog.getLogsForTag("Error=").size() >= 2);
        AdsConfigParser parser = new AdsConfigParser(splash);
        JSONObject partial = entry("-b");
        // An entry lacking link1.
        partial.remove("link1");

        // The row for -a is kept and the partial one is not stored. Fields from -b were already
        // set before the missing key, so admobBanner is -b while link1 stays -a, until the
        // background reload restores -a for every field.
        parser.onResponse(response(entry("-a"), partial));
        assertEquals(List.of(values("-a")), rows(splash));
        assertEquals(List.of("admob_banner-b", "link1-a"), List.of(AdsConfig.admobBanner, AdsConfig.link1));
        Device.waitFor(() -> AdsConfig.admobBanner.equals("admob_banner-a"));

        AdsConfig.link1 = null;
        // Bad JSON leaves the table as it was, and link1 is loaded again from it.
        parser.onResponse("not json");
        assertEquals(List.of(values("-a")), rows(splash));
        Device.waitFor(() -> "link1-a".equals(AdsConfig.link1));
    }

    /**
     * Expected row for a tag: each column name plus the tag, e.g. "link1-a".
     */
    private static List<String> values(String tag) {
        List<String> values = new ArrayList<>();
        for (String column : DbHelper.COLUMNS) {
            values.add(column + tag);
        }
        return values;
    }

    private static JSONObject entry(String tag) throws JSONException {
        JSONObject entry = new JSONObject();
        for (String column : DbHelper.COLUMNS) {
            entry.put(column, column + tag);
        }
        return entry;
    }

    private static String response(JSONObject... entries) throws JSONException {
        // Builds the shape the parsers read: {"message":[entry, ...]}.
        return new JSONObject().put("message", new JSONArray(Arrays.asList(entries))).toString();
    }

    private static List<List<String>> rows(Splash_Screen splash) {
        List<List<String>> rows = new ArrayList<>();
        Cursor cursor = splash.dbHelper.getReadableDatabase().rawQuery("select * from adview", null);
        while (cursor.moveToNext()) {
            List<String> row = new ArrayList<>();
            // Values are read by index in the table's column order, which matches values when the
            // table's columns follow DbHelper.COLUMNS.
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.add(cursor.getString(i));
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }
}
