package app.handlers;

import android.util.Log;

import com.ObreLin.starGuide.All_Activity.Splash_Screen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SplashErrorListener implements Response.ErrorListener {
    public final Splash_Screen screen;

    public SplashErrorListener(Splash_Screen activity) {
        this.screen = activity;
    }

    /**
     * Falls back to Splash_Screen.requestFallbackConfig, the same call AdsConfigParser makes on a JSON
     * error.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Splash_Screen.requestFallbackConfig(screen);
        Log.d("Error=", String.valueOf(volleyError));
    }
}
