// Stand-in for Dexter: asks Android for the permissions not yet granted and reports the outcome.
package com.karumi.dexter;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Never calls the rationale callback, unlike Dexter, which calls it before asking again for
 * permissions the user turned down.
 */
public class Dexter {
    private static final int REQUEST_CODE = 42;

    private final Activity activity;
    private String[] permissions = new String[0];
    private MultiplePermissionsListener listener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    // Reports at once when all are granted; otherwise asks for the missing ones and reports when
    // the activity resumes after the request has paused it.
    public void check() {
        List<String> missing = denied();
        if (missing.isEmpty()) {
            report();
            return;
        }
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity pausedActivity) {
                if (pausedActivity == activity) {
                    paused = true;
                }
            }

            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed == activity && paused) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    report();
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }
        });
        // Asks through the caller's activity; Dexter opens its own transparent activity to ask and
        // gathers the result there.
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void report() {
        if (listener != null) {
            // The report holds only the denied permissions; Dexter's also lists the granted ones
            // and marks the permanently denied ones.
            listener.onPermissionsChecked(new MultiplePermissionsReport(denied()));
        }
    }
}
