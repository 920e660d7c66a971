/*
 * Volley error handler for the splash request. It calls screen.loadAdViewRows(), the same step
 * AdsConfigFallbackParser takes on a JSON error, then logs the error.
 */
package app.handlers;

import android.util.Log;

import com.ObreLin.starGuide.All_Activity.Splash_Screen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SplashFailureListener implements Response.ErrorListener {
    public final Splash_Screen screen;

    public SplashFailureListener(Splash_Screen activity) {
        this.screen = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        screen.loadAdViewRows();
        Log.d("Error=", String.valueOf(volleyError));
    }
}
