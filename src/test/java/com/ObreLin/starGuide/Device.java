/*
 * Test helpers that set up a Robolectric device for the app's screens and then drive them.
 * install, event and denyUsageAccess fill the shadow package manager, usage stats and app ops
 * before a screen starts. startStore points the app's https requests for play.google.com at a
 * local StoreServer, and stopStore must follow it so the address property does not outlive the
 * test. launch builds an activity and follow starts whatever intent a screen queued. waitFor
 * alternates real sleeps with idling the main looper so background work can post back, and texts
 * and ignored read results out of views and the cache database.
 */
package com.ObreLin.starGuide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ObreLin.starGuide.All_Activity.Welcome_Activity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.db.CacheProvider;
import store.StoreServer;

/**
 * The host's side of the tests: the device's installed apps, usage events and grants, and Android
 * starting the activities the app asks for.
 */
public final class Device {
    /**
     * Every package from install gets this first-install time, so screens that format it show the
     * same text in every test; lastUpdateTime is set 86400000 ms (one day) later.
     */
    public static final long INSTALLED = 1699963200000L; // 14/11/2023 12:00 UTC

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with a launcher activity and an APK file of 3000 bytes. */
    public static PackageInfo install(String pkg, String label, String version, boolean system, String... permissions) throws IOException {
        // The file lives under the cache dir and sourceDir points at it, so a screen measuring the
        // APK finds 3000 bytes; 3000 / 1024 ≈ 2.93, which the tests expect shown as "2.9 KB".
        File apk = new File(app().getCacheDir(), pkg + ".apk");
        Files.write(apk.toPath(), new byte[3000]);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        // No permissions given means null rather than an empty array.
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.firstInstallTime = INSTALLED;
        info.lastUpdateTime = INSTALLED + 86400000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.sourceDir = apk.getPath();
        // hashCode % 1000 lies in -999..999 and abs maps it to 0..999, so the uid falls in
        // 10000..10999; two package names can land on the same uid.
        info.applicationInfo.uid = 10000 + Math.abs(pkg.hashCode() % 1000);
        shadowOf(app().getPackageManager()).installPackage(info);
        // The package also gets a Main activity with a MAIN/LAUNCHER filter, so a launch-intent
        // lookup for the package resolves to pkg.Main.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
        return info;
    }

    /** Usage access is granted on a new Robolectric device; this takes it back. */
    public static void denyUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_IGNORED);
    }

    /** Runs each test in a time zone where it is now about midday, so that today has hours before now. */
    public static TestRule midday() {
        return new ExternalResource() {
            @Override
            protected void before() {
                // Current UTC hour, 0..23; the offset 12 - hour puts local time near noon. At
                // 03:xx UTC the zone is GMT+9; at 20:xx UTC it is GMT-8, and %+d always writes the
                // sign.
                long hour = System.currentTimeMillis() / 3600000 % 24;
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
            }

            @Override
            protected void after() {
                // null restores the JVM's own default zone for the next test.
                TimeZone.setDefault(null);
            }
        };
    }

    /** Starts the store-page stand-in with these versions and points the app at it. */
    public static StoreServer startStore(Map<String, String> versions) throws IOException {
        // Port 0 lets the server take any free port, which port() then reports.
        StoreServer store = new StoreServer(0, versions);
        // The handler reads this property on every connection, so it must be set before the app
        // requests a store page.
        System.setProperty("store.url", "http://127.0.0.1:" + store.port());
        routeStorePages();
        return store;
    }

    /**
     * Sends the app's requests for the store's pages to the address in the JVM property store.url;
     * without it they fail as they do without a network.
     */
    public static void routeStorePages() {
        try {
            // The factory returns null for every protocol except https, which leaves the JVM's
            // default handlers in place for them.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String store = System.getProperty("store.url");
                    // With no store running, or any host other than play.google.com, the request
                    // fails as an unreachable host would.
                    if (store == null || !"play.google.com".equals(url.getHost())) {
                        throw new UnknownHostException(url.getHost());
                    }
                    return new URL(store + url.getFile()).openConnection();
                }
            });
        } catch (Error routedAlready) {
            // A JVM takes one factory: an earlier test has routed the store's pages.
        }
    }

    public static void stopStore(StoreServer store) {
        store.stop();
        // Clearing the property makes routed requests fail again until the next startStore.
        System.clearProperty("store.url");
    }

    public static void event(String pkg, int type, long time) {
        // The shadow takes time before type, the reverse of this method's parameter order.
        shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(pkg, time, type);
    }

    /** The packages of the app's ignore list, by name. */
    public static List<String> ignored() {
        List<String> ignored = new ArrayList<>();
        // Reads the provider's helper directly; ordering by name keeps the list stable for
        // comparisons.
        Cursor cursor = CacheProvider.helper.getReadableDatabase()
                .rawQuery("SELECT package_name FROM ignore ORDER BY package_name", null);
        while (cursor.moveToNext()) {
            ignored.add(cursor.getString(0));
        }
        cursor.close();
        return ignored;
    }

    /** Waits until the app's start has seeded its two ignored packages in the background. */
    public static void waitForSeed() throws InterruptedException {
        // Passes only when exactly two rows exist; waitFor fails after 20 s otherwise.
        waitFor(() -> ignored().size() == 2);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so its views are laid
        // out before the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a screen as the menu does, once the welcome screen has loaded the installed apps. */
    public static <T extends Activity> T openAfterWelcome(Class<T> type) throws InterruptedException {
        Welcome_Activity welcome = launch(Welcome_Activity.class, null);
        // appsLoaded is the welcome screen's own flag for its finished background load.
        waitFor(() -> welcome.appsLoaded);
        // Drops intents the welcome screen queued, leaving its queue empty for later checks.
        shadowOf(welcome).clearNextStartedActivities();
        // The target starts with an intent built from the welcome screen, as a tap from there
        // would.
        return launch(type, new Intent(welcome, type));
    }

    /** Starts the activity that the screen asked for, as Android would; null when it asked for none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // An implicit intent such as a store-page view has no component, so it also gives null.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        // The class is loaded by the component's name and started with the same intent, so its
        // extras arrive.
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    public static void idle(long millis) {
        // Advances the looper's fake clock and runs tasks that fall due within it; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 20-second real-time limit.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives background threads real time; idle then runs what they posted, but
            // only tasks due at the current fake time.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; buttons are TextViews too, so their labels are collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so a parent's text comes before its children's.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private Device() {
    }
}
