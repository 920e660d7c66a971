package app.handlers;

import android.util.Log;

import com.ObreLin.starGuide.All_Activity.Splash_Screen;

import d.c.b.p;
import d.c.b.t;

public class SplashErrorListener implements p.a {
    public final Splash_Screen screen;

    public SplashErrorListener(Splash_Screen activity) {
        this.screen = activity;
    }

    /**
     * Falls back to Splash_Screen.requestFallbackConfig, the same call AdsConfigParser makes on a JSON
     * error.
     */
    @Override
    public void a(t volleyError) {
        Splash_Screen.requestFallbackConfig(screen);
        Log.d("Error=", String.valueOf(volleyError));
    }
}
