/*
 * Handles a Volley string response whose "message" array holds ad config entries. It empties the
 * adview table, then for each entry copies fifty string fields into the static AdsConfig fields
 * and writes them as one row through screen.dbHelper.insertAdView. The parsing matches
 * AdsConfigParser line for line. Only the JSON failure path differs: it calls
 * screen.loadAdViewRows() instead of Splash_Screen.requestFallbackConfig. AdsConfig is shared
 * static state, so after a full run it holds the last entry's values while the table holds one row
 * per entry.
 */
package app.handlers;

import android.database.sqlite.SQLiteOpenHelper;

import com.ObreLin.starGuide.All_Activity.Splash_Screen;

import app.config.AdsConfig;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a Volley Response.Listener<String>, onResponse receives only the raw body text of a
 * successful request; network errors never reach this class.
 */
public class AdsConfigFallbackParser implements Response.Listener<String> {
    /**
     * Supplies dbHelper for the delete and inserts, and loadAdViewRows for the failure path.
     */
    public final Splash_Screen screen;

    public AdsConfigFallbackParser(Splash_Screen activity) {
        this.screen = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Throws JSONException if the body is not a JSON object or lacks a "message" array.
            // That happens before the delete, so the table is then left untouched.
            JSONArray array = new JSONObject(response).getJSONArray("message");
            // The local only needs getWritableDatabase; the insert below goes through
            // screen.dbHelper again to reach insertAdView.
            SQLiteOpenHelper dbHelper = screen.dbHelper;
            try {
                // Clears old rows before inserting. Any failure here, such as a missing table, is
                // swallowed and the inserts still run.
                dbHelper.getWritableDatabase().execSQL("delete from adview");
            } catch (Exception e) {
            }
            // An empty array leaves the table empty and AdsConfig unchanged.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj2 = array.getJSONObject(i);
                // getString throws JSONException when a key is absent. Fields already assigned for
                // that entry keep their new values, and the entry gets no row. Non-string values
                // are coerced, so a numeric loadersec of 5 becomes "5".
                AdsConfig.admobBanner = obj2.getString("admob_banner");
                AdsConfig.admobInter = obj2.getString("admob_inter");
                AdsConfig.admobBanner1 = obj2.getString("admob_banner1");
                AdsConfig.admobInter1 = obj2.getString("admob_inter1");
                AdsConfig.admobIntervid = obj2.getString("admob_intervid");
                AdsConfig.admobNative = obj2.getString("admob_native");
                AdsConfig.admobReward = obj2.getString("admob_reward");
                AdsConfig.fbBanner = obj2.getString("fb_banner");
                AdsConfig.fbInter = obj2.getString("fb_inter");
                AdsConfig.fbBanner1 = obj2.getString("fb_banner1");
                AdsConfig.fbInter1 = obj2.getString("fb_inter1");
                AdsConfig.fbReward = obj2.getString("fb_reward");
                AdsConfig.fbNative = obj2.getString("fb_native");
                AdsConfig.fbNativebanner = obj2.getString("fb_nativebanner");
                AdsConfig.webLink = obj2.getString("web_link");
                AdsConfig.startapp = obj2.getString("startapp");
                AdsConfig.isupdate = obj2.getString("isupdate");
                AdsConfig.console = obj2.getString("console");
                AdsConfig.loadersec = obj2.getString("loadersec");
                AdsConfig.admobInter2 = obj2.getString("admob_inter2");
                AdsConfig.admobInter3 = obj2.getString("admob_inter3");
                AdsConfig.admobInter4 = obj2.getString("admob_inter4");
                AdsConfig.admobBanner2 = obj2.getString("admob_banner2");
                AdsConfig.admobBanner3 = obj2.getString("admob_banner3");
                AdsConfig.admobBanner4 = obj2.getString("admob_banner4");
                AdsConfig.admobNative1 = obj2.getString("admob_native1");
                AdsConfig.admobNative2 = obj2.getString("admob_native2");
                AdsConfig.admobNative3 = obj2.getString("admob_native3");
                AdsConfig.admobNative4 = obj2.getString("admob_native4");
                AdsConfig.fbInter2 = obj2.getString("fb_inter2");
                AdsConfig.fbInter3 = obj2.getString("fb_inter3");
                AdsConfig.fbInter4 = obj2.getString("fb_inter4");
                AdsConfig.fbBanner2 = obj2.getString("fb_banner2");
                AdsConfig.fbBanner3 = obj2.getString("fb_banner3");
                AdsConfig.fbBanner4 = obj2.getString("fb_banner4");
                AdsConfig.fbNative1 = obj2.getString("fb_native1");
                AdsConfig.fbNative2 = obj2.getString("fb_native2");
                AdsConfig.fbNative3 = obj2.getString("fb_native3");
                AdsConfig.fbNative4 = obj2.getString("fb_native4");
                AdsConfig.admobCount = obj2.getString("admob_count");
                AdsConfig.fbCount = obj2.getString("fb_count");
                AdsConfig.showAds = obj2.getString("show_ads");
                AdsConfig.admobOpen = obj2.getString("admob_open");
                AdsConfig.admobIntervid1 = obj2.getString("admob_intervid1");
                AdsConfig.admobReward1 = obj2.getString("admob_reward1");
                AdsConfig.fbIntervid1 = obj2.getString("fb_intervid1");
                AdsConfig.fbNativebanner1 = obj2.getString("fb_nativebanner1");
                AdsConfig.fbReward1 = obj2.getString("fb_reward1");
                AdsConfig.link = obj2.getString("link");
                AdsConfig.link1 = obj2.getString("link1");
                // Arguments follow the same order as the reads above. Example: with two entries,
                // two rows are inserted and AdsConfig ends with the second entry's values.
                screen.dbHelper.insertAdView(AdsConfig.admobBanner, AdsConfig.admobInter, AdsConfig.admobBanner1, AdsConfig.admobInter1, AdsConfig.admobIntervid, AdsConfig.admobNative, AdsConfig.admobReward, AdsConfig.fbBanner, AdsConfig.fbInter, AdsConfig.fbBanner1, AdsConfig.fbInter1, AdsConfig.fbReward, AdsConfig.fbNative, AdsConfig.fbNativebanner, AdsConfig.webLink, AdsConfig.startapp, AdsConfig.isupdate, AdsConfig.console, AdsConfig.loadersec, AdsConfig.admobInter2, AdsConfig.admobInter3, AdsConfig.admobInter4, AdsConfig.admobBanner2, AdsConfig.admobBanner3, AdsConfig.admobBanner4, AdsConfig.admobNative1, AdsConfig.admobNative2, AdsConfig.admobNative3, AdsConfig.admobNative4, AdsConfig.fbInter2, AdsConfig.fbInter3, AdsConfig.fbInter4, AdsConfig.fbBanner2, AdsConfig.fbBanner3, AdsConfig.fbBanner4, AdsConfig.fbNative1, AdsConfig.fbNative2, AdsConfig.fbNative3, AdsConfig.fbNative4, AdsConfig.admobCount, AdsConfig.fbCount, AdsConfig.showAds, AdsConfig.admobOpen, AdsConfig.admobIntervid1, AdsConfig.admobReward1, AdsConfig.fbIntervid1, AdsConfig.fbNativebanner1, AdsConfig.fbReward1, AdsConfig.link, AdsConfig.link1);
            }
        } catch (JSONException e3) {
            // Reached on any JSON error, even after the table was cleared or some rows were
            // inserted, so the adview table may be empty or partly filled when loadAdViewRows is
            // called.
            screen.loadAdViewRows();
            // The trace only goes to the log; nothing is rethrown.
            e3.printStackTrace();
        }
    }
}
