/*
 * Stores ad settings in ads.db: onCreate builds the adview table from COLUMNS, and insertAdView
 * writes one row whose values pair with COLUMNS by position. COLUMNS is therefore the whole
 * schema, and its order must match insertAdView's argument list. Adding a setting means extending
 * the array, the parameter list and the values array together, because the loop indexes values up
 * to COLUMNS.length. Each call adds a new row and leaves earlier rows in place.
 */
package app.main.core.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the last ad config: one adview row per config entry, its fifty columns in the order of
 * insertAdView's arguments.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Snake-case column names, one per AdsConfig field and in the same order.
     */
    public static final String[] COLUMNS = {
            "admob_banner", "admob_inter", "admob_banner1", "admob_inter1", "admob_intervid",
            "admob_native", "admob_reward", "fb_banner", "fb_inter", "fb_banner1", "fb_inter1",
            "fb_reward", "fb_native", "fb_nativebanner", "web_link", "startapp", "isupdate",
            "console", "loadersec", "admob_inter2", "admob_inter3", "admob_inter4",
            "admob_banner2", "admob_banner3", "admob_banner4", "admob_native1", "admob_native2",
            "admob_native3", "admob_native4", "fb_inter2", "fb_inter3", "fb_inter4", "fb_banner2",
            "fb_banner3", "fb_banner4", "fb_native1", "fb_native2", "fb_native3", "fb_native4",
            "admob_count", "fb_count", "show_ads", "admob_open", "admob_intervid1",
            "admob_reward1", "fb_intervid1", "fb_nativebanner1", "fb_reward1", "link", "link1"
    };

    public DbHelper(Context context) {
        super(context, "ads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // String.join puts " TEXT, " between names, so {a, b} becomes "a TEXT, b", and the closing
        // " TEXT" types the last column; every column is TEXT and the table has no key.
        db.execSQL("CREATE TABLE adview (" + String.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertAdView(String admobBanner, String admobInter, String admobBanner1, String admobInter1, String admobIntervid, String admobNative, String admobReward, String fbBanner, String fbInter, String fbBanner1, String fbInter1, String fbReward, String fbNative, String fbNativebanner, String webLink, String startapp, String isupdate, String console, String loadersec, String admobInter2, String admobInter3, String admobInter4, String admobBanner2, String admobBanner3, String admobBanner4, String admobNative1, String admobNative2, String admobNative3, String admobNative4, String fbInter2, String fbInter3, String fbInter4, String fbBanner2, String fbBanner3, String fbBanner4, String fbNative1, String fbNative2, String fbNative3, String fbNative4, String admobCount, String fbCount, String showAds, String admobOpen, String admobIntervid1, String admobReward1, String fbIntervid1, String fbNativebanner1, String fbReward1, String link, String link1) {
        String[] values = {admobBanner, admobInter, admobBanner1, admobInter1, admobIntervid, admobNative, admobReward, fbBanner, fbInter, fbBanner1, fbInter1, fbReward, fbNative, fbNativebanner, webLink, startapp, isupdate, console, loadersec, admobInter2, admobInter3, admobInter4, admobBanner2, admobBanner3, admobBanner4, admobNative1, admobNative2, admobNative3, admobNative4, fbInter2, fbInter3, fbInter4, fbBanner2, fbBanner3, fbBanner4, fbNative1, fbNative2, fbNative3, fbNative4, admobCount, fbCount, showAds, admobOpen, admobIntervid1, admobReward1, fbIntervid1, fbNativebanner1, fbReward1, link, link1};
        ContentValues row = new ContentValues();
        // values must be at least as long as COLUMNS or this loop throws
        // ArrayIndexOutOfBoundsException; both hold fifty entries, and a null argument is stored
        // as SQL NULL.
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        // getWritableDatabase creates ads.db and runs onCreate on first use, so the table exists
        // before the insert.
        getWritableDatabase().insert("adview", null, row);
    }
}
