/*
 * Keeps one static SharedPreferences file, opened through the application context by init. init
 * must run before prefs or saveInt is used, and saveInt writes asynchronously through apply.
 */
package app.usage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHolder {

    public static SharedPreferences prefs;
    public static PreferenceHolder instance;

    public static void init(Context context) {
        instance = new PreferenceHolder();
        prefs = context.getApplicationContext().getSharedPreferences("preference_application", Context.MODE_PRIVATE);
    }

    public void saveInt(String key, int v) {
        prefs.edit().putInt(key, v).apply();
    }
}
