/*
 * Splash screen that loads stored ad settings, asks a server for fresh ones and then hands off to
 * the welcome screen. onCreate first copies the adview table rows into the static AdsConfig
 * fields. It then posts a config request whose reply goes to AdsConfigParser and whose failure
 * goes to SplashErrorListener, and requestFallbackConfig posts a second request with its own
 * parser and failure listener. Ads SDK setup runs next under a lock, and a timer opens
 * Welcome_Activity after 3.5 seconds whether or not either request has answered.
 */
package com.ObreLin.starGuide.All_Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ObreLin.starGuide.R;

import app.handlers.AdsConfigFallbackParser;
import app.handlers.AdsConfigParser;
import app.handlers.SplashErrorListener;
import app.handlers.SplashFailureListener;

import app.config.AdsConfig;
import app.main.core.ads.DbHelper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;
import d.e.b.a.b.k.e_2;
import d.e.b.a.e.a.br;
import d.e.b.a.e.a.f10;
import d.e.b.a.e.a.jr;
import d.e.b.a.e.a.k10;
import d.e.b.a.e.a.kn;
import d.e.b.a.e.a.wp;
import d.e.b.a.e.a.xa0;
import d.e.b.a.e.a.xp;
import d.e.b.a.e.a.yp;
import d.e.b.a.e.a.zp;

public class Splash_Screen extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public DbHelper dbHelper;

    // Second config request, answered by the fallback listeners
    public static void requestFallbackConfig(Splash_Screen screen) {
        RequestQueue queue = Volley.newRequestQueue(screen);
        // Method 1 is Volley's POST. The URL is the string from c.u.a.a followed by this app's
        // package name, so the server can tell which app is asking.
        final StringRequest req = new StringRequest(1,
                c.u.a.a("\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00bb\u00ca\u00ca\u00bc\u00d3\u00ce\u00bf\u00c3\u00c8\u00c0\u00c9\u00ce\u00bf\u00bd\u00c2\u00d8\u00bd\u00c9\u00c7\u00d7\u00d0\u00c3\u00be\u00d0\u00be\u00d7\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9") + screen.getPackageName(),
                new AdsConfigFallbackParser(screen),
                new SplashFailureListener(screen));
        queue.add(req);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);             

        // dbHelper has to be set before loadAdViewRows, which reads through it. Reading the stored
        // rows first gives AdsConfig values before any network reply arrives.
        dbHelper = new DbHelper(Splash_Screen.this);
        loadAdViewRows();

        RequestQueue queue = Volley.newRequestQueue(Splash_Screen.this);
        // Same request shape as requestFallbackConfig, but with a different address, and with
        // AdsConfigParser and SplashErrorListener taking the reply.
        final StringRequest req = new StringRequest(1,
                c.u.a.a("\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00bb\u00c8\u00bb\u00c6\u00d3\u00ce\u00c3\u00cb\u00ce\u00bf\u00bd\u00c2\u00d8\u00c3\u00c8\u00d7\u00d0\u00c3\u00be\u00d0\u00be\u00d7\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9") + getPackageName(),
                new AdsConfigParser(Splash_Screen.this),
                new SplashErrorListener(Splash_Screen.this));
        queue.add(req);

        // AdMob init
        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            // The callback is empty, so nothing here reacts when setup completes; the listener is
            // only handed to the code below.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        };
        zp settingManager = zp.a();
        // The lock makes the flag checks and the flag set one step. If d_4 is already true, the
        // listener is only queued. Else, if e is true, c() is called and the listener is not
        // queued. Otherwise d_4 is set before setup starts, so any later pass through this block
        // takes the first branch.
        synchronized (settingManager.b) {
            if (settingManager.d_4) {
                zp.a().a_3.add(initListener);
            } else if (settingManager.e) {
                settingManager.c();
            } else {
                settingManager.d_4 = true;
                zp.a().a_3.add(initListener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (f10.b == null) {
                        f10.b = new f10();
                    }
                    f10.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c.u2(new yp(settingManager));
                    settingManager.c.c2(new k10());
                    settingManager.c.b();
                    settingManager.c.Z1(null, new ObjectWrapper<>(null));
                    jr.a(this);
                    br<Boolean> initFlag = jr.c3;
                    // This path needs both conditions: the flag read through kn.d.c is false, and
                    // b() returns a string that does not end in "0". Then a message is logged, g
                    // is set and a runnable holding initListener is posted to xa0.b.
                    if (!kn.d.c.a(initFlag).booleanValue() && !settingManager.b().endsWith("0")) {
                        e_2.S1("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new xp(settingManager);
                        xa0.b.post(new wp(settingManager, initListener));
                    }
                } catch (RemoteException e) {
                    // A RemoteException stops the remaining steps and is only logged. d_4 stays
                    // true, so a later pass does not retry setup.
                    e_2.h2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // new Handler() binds to the main thread's looper here, so run() executes there after 3500
        // ms. finish() keeps Back on the welcome screen from returning to the splash.
        new Handler().postDelayed(new Runnable() {

        // Using handler with postDelayed called runnable run method
            @Override
            public void run() {
                Intent mainIntent = new Intent(Splash_Screen.this, Welcome_Activity.class);
                startActivity(mainIntent);
                finish();
            }
        }, 3500);
        PreferenceManager.getDefaultSharedPreferences(Splash_Screen.this);
    }
  
    /**
     * Columns are read by position, so the adview table needs at least 50 columns in this order.
     * Each row overwrites the same static fields: with three rows only the third row's values
     * remain, and with no rows the fields keep their earlier values.
     */
    public final void loadAdViewRows(){
        SQLiteDatabase db2 = dbHelper.getReadableDatabase();
        Cursor cursor = db2.rawQuery("select * from adview", null);
        while (cursor.moveToNext()) {
            AdsConfig.admobBanner = cursor.getString(0);
            AdsConfig.admobInter = cursor.getString(1);
            AdsConfig.admobBanner1 = cursor.getString(2);
            AdsConfig.admobInter1 = cursor.getString(3);
            AdsConfig.admobIntervid = cursor.getString(4);
            AdsConfig.admobNative = cursor.getString(5);
            AdsConfig.admobReward = cursor.getString(6);
            AdsConfig.fbBanner = cursor.getString(7);
            AdsConfig.fbInter = cursor.getString(8);
            AdsConfig.fbBanner1 = cursor.getString(9);
            AdsConfig.fbInter1 = cursor.getString(10);
            AdsConfig.fbReward = cursor.getString(11);
            AdsConfig.fbNative = cursor.getString(12);
            AdsConfig.fbNativebanner = cursor.getString(13);
            AdsConfig.webLink = cursor.getString(14);
            AdsConfig.startapp = cursor.getString(15);
            AdsConfig.isupdate = cursor.getString(16);
            AdsConfig.console = cursor.getString(17);
            AdsConfig.loadersec = cursor.getString(18);
            AdsConfig.admobInter2 = cursor.getString(19);
            AdsConfig.admobInter3 = cursor.getString(20);
            AdsConfig.admobInter4 = cursor.getString(21);
            AdsConfig.admobBanner2 = cursor.getString(22);
            AdsConfig.admobBanner3 = cursor.getString(23);
            AdsConfig.admobBanner4 = cursor.getString(24);
            AdsConfig.admobNative1 = cursor.getString(25);
            AdsConfig.admobNative2 = cursor.getString(26);
            AdsConfig.admobNative3 = cursor.getString(27);
            AdsConfig.admobNative4 = cursor.getString(28);
            AdsConfig.fbInter2 = cursor.getString(29);
            AdsConfig.fbInter3 = cursor.getString(30);
            AdsConfig.fbInter4 = cursor.getString(31);
            AdsConfig.fbBanner2 = cursor.getString(32);
            AdsConfig.fbBanner3 = cursor.getString(33);
            AdsConfig.fbBanner4 = cursor.getString(34);
            AdsConfig.fbNative1 = cursor.getString(35);
            AdsConfig.fbNative2 = cursor.getString(36);
            AdsConfig.fbNative3 = cursor.getString(37);
            AdsConfig.fbNative4 = cursor.getString(38);
            AdsConfig.admobCount = cursor.getString(39);
            AdsConfig.fbCount = cursor.getString(40);
            AdsConfig.showAds = cursor.getString(41);
            AdsConfig.admobOpen = cursor.getString(42);
            AdsConfig.admobIntervid1 = cursor.getString(43);
            AdsConfig.admobReward1 = cursor.getString(44);
            AdsConfig.fbIntervid1 = cursor.getString(45);
            AdsConfig.fbNativebanner1 = cursor.getString(46);
            AdsConfig.fbReward1 = cursor.getString(47);
            AdsConfig.link = cursor.getString(48);
            AdsConfig.link1 = cursor.getString(49);
        }
        cursor.close();
    }



}  //Splash_Screen class ends....
