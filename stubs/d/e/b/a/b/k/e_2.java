// Stand-in for the ads SDK's logger: writes its lines to the Android log.
package d.e.b.a.b.k;

import android.util.Log;

public class e_2 {
    private static final String TAG = "Ads";

    public static void S1(String message) {
        Log.i(TAG, message);
    }

    public static void h2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
