package app.handlers;

import android.util.Log;

import com.ObreLin.starGuide.All_Activity.Splash_Screen;

import d.c.b.p;
import d.c.b.t;

public class SplashFailureListener implements p.a {
    public final Splash_Screen screen;

    public SplashFailureListener(Splash_Screen activity) {
        this.screen = activity;
    }

    /**
     * Falls back to screen.loadAdViewRows, the same call AdsConfigFallbackParser makes on a JSON
     * error.
     */
    @Override
    public void a(t volleyError) {
        screen.loadAdViewRows();
        Log.d("Error=", String.valueOf(volleyError));
    }
}
