/*
 * Builds per-app usage lists from the system's usage event stream over a chosen interval.
 * getSortedUsageList replays foreground and background events in stream order and pairs each
 * package's first foreground with its latest background into sessions. It sums their time and
 * long-session counts, adds mobile traffic per uid, filters the packages and sorts them.
 * getPackageSessions replays the same stream for one package and emits a row at each session start
 * and end. init must run before instance is used, and PreferenceHolder.init and CacheProvider.init
 * must run before getSortedUsageList.
 */
package app.usage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.db.CacheProvider;
import app.model.IgnoredApp;
import app.model.UsageItem;

import common.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsageStatsHelper {

    /**
     * Stays null until init; each init call replaces it with a new helper, which holds no state
     * between calls.
     */
    public static UsageStatsHelper instance;
    /**
     * Sessions strictly longer than this many milliseconds count toward longSessions; a session of
     * exactly 5000 ms does not.
     */
    private static final long MIN_FOREGROUND_TIME = 5000L;

    public static void init() {
        instance = new UsageStatsHelper();
    }

    /**
     * Asks AppOpsManager about this app's own uid and package; only MODE_ALLOWED counts, so a
     * default mode or a missing AppOpsManager yields false.
     */
    public boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Returns one entry per launchable, non-hidden, non-ignored package seen in the interval. It
     * sorts by sort: 0 total time, 1 last use, 2 long-session count, any other value mobile data,
     * each descending. The list is empty when the usage service is missing or no foreground event
     * occurred.
     */
    @SuppressLint("WrongConstant")
    public List<UsageItem> getSortedUsageList(Context context, int sort, int interval) {

        // usageList gets one entry per package in the order of its first foreground;
        // finalUsageList keeps only the entries that pass the filters below.
        final List<UsageItem> usageList = new ArrayList<>();
        final List<UsageItem> finalUsageList = new ArrayList<>();

        final UsageStatsManager usageStats = (UsageStatsManager) context
                .getSystemService(Context.USAGE_STATS_SERVICE);

        if (usageStats != null) {
            SessionEvent event;

            // launchMap holds each open session's start, the first foreground not yet closed.
            // sessionMap holds that package's latest background since then, and a session is
            // closed only when both are present.
            HashMap<String, Long> launchMap = new HashMap<>();
            HashMap<String, SessionEvent> sessionMap = new HashMap<>();

            // times[0] and times[1] are the window's start and end, passed straight to
            // queryEvents.
            final long[] times = AppUtils.getTimeRange(IntervalHelper.toDuration(interval));
            final UsageEvents stats = usageStats.queryEvents(times[0], times[1]);
            // getNextEvent overwrites this one object on each call, which is why stored events are
            // copied into SessionEvent.
            UsageEvents.Event currentEvent = new UsageEvents.Event();


            // Starts empty so the first event only sets it and never counts as a package change.
            String lastPackage = "";

            while (stats.hasNextEvent()) {

                stats.getNextEvent(currentEvent);

                final int eventType = currentEvent.getEventType();
                final long time = currentEvent.getTimeStamp();
                final String packageName = currentEvent.getPackageName();

                // A foreground creates the package's entry if missing and opens a session only if
                // none is open, so repeated foregrounds inside one session keep the earliest
                // start.
                if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {

                    UsageItem found = findByPackage(usageList, packageName);

                    if (found == null) {
                        UsageItem item = new UsageItem();
                        item.packageName = packageName;

                        usageList.add(item);
                    }

                    if (!launchMap.containsKey(packageName)) {
                        launchMap.put(packageName, time);
                    }
                }

                // A background is kept only for a package with an open session. A later background
                // replaces an earlier one, so the session ends at the last background before the
                // package changes.
                if (eventType == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                    if (launchMap.size() > 0) {
                        if (launchMap.containsKey(packageName)) {
                            sessionMap.put(packageName, new SessionEvent(currentEvent));
                        }
                    }
                }


                if (TextUtils.isEmpty(lastPackage)) {
                    lastPackage = packageName;
                }

                // A session of the previous package ends when another package shows up
                if (!lastPackage.equals(packageName)) {

                    // If the previous package has no background yet, its start stays in launchMap
                    // and the session is closed at a later change instead. A session still open
                    // when the events run out adds nothing.
                    if (launchMap.containsKey(lastPackage)) {
                        if (sessionMap.containsKey(lastPackage)) {
                            event = sessionMap.get(lastPackage);

                            UsageItem last = findByPackage(usageList, lastPackage);

                            if (last != null) {
                                last.lastUsed = event.timeStamp;

                                // Example: A goes to the foreground at 1000 and the background at
                                // 9000, then B's first event comes at 9100. timeSpent is 8000,
                                // above 5000, so longSessions rises by one, totalTime grows by
                                // 8000 and lastUsed becomes 9000.
                                long timeSpent = event.timeStamp - launchMap.get(lastPackage);
                                // A background stamped before its start adds zero, so totalTime
                                // only grows.
                                if (timeSpent <= 0) {
                                    timeSpent = 0L;
                                }

                                if (timeSpent > MIN_FOREGROUND_TIME) {
                                    last.longSessions++;
                                }

                                last.totalTime += timeSpent;
                            }

                            // Clearing both lets the next foreground of this package open a fresh
                            // session.
                            launchMap.remove(lastPackage);
                            sessionMap.remove(lastPackage);
                        }
                    }

                    // Updated on every change, whether or not a session was closed.
                    lastPackage = packageName;
                }

            }
        }


        // Traffic, filtering and sorting are all skipped when no package came to the foreground,
        // and the empty list is returned.
        if (usageList.size() > 0) {

            Map<String, Long> networkMap = new HashMap<>();
            // True on API 23 and up even without the phone permission; in that case networkMap
            // stays empty and every dataUsage stays at its default 0.
            boolean networkUsageSupported = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                networkUsageSupported = true;

                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                NetworkStatsManager networkStats = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);

                int phonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);

                if (phonePermission == PackageManager.PERMISSION_GRANTED) {

                    // The window is computed again from the same interval as the event query.
                    long[] times = AppUtils.getTimeRange(IntervalHelper.toDuration(interval));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            NetworkStats.Bucket bucket;
                            // Only mobile traffic is summed, and Wi-Fi is not counted. Before
                            // Android 10 the summary needs the subscriber id; from 10 on, null
                            // asks for every mobile network.
                            NetworkStats stats = networkStats.querySummary(ConnectivityManager.TYPE_MOBILE,
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? null : tm.getSubscriberId(), times[0], times[1]);

                            if (stats != null) {
                                while (stats.hasNextBucket()) {
                                    bucket = new NetworkStats.Bucket();

                                    stats.getNextBucket(bucket);

                                    // traffic is summed per uid under the key "u<uid>"
                                    String key = "u" + bucket.getUid();

                                    // Sums sent plus received bytes over all buckets of one uid.
                                    // For example, buckets of uid 10123 with 100+200 and 50+0
                                    // bytes leave u10123 at 350.
                                    if (networkMap.containsKey(key)) {
                                        long bytes = networkMap.get(key) + bucket.getTxBytes();
                                        networkMap.put(key, bytes + bucket.getRxBytes());
                                    } else {
                                        long bytes = bucket.getTxBytes();
                                        networkMap.put(key, bytes + bucket.getRxBytes());
                                    }

                                }
                                stats.close();
                            }
                        } catch (RemoteException e) {
                            // A failed query only prints the trace; networkMap stays empty and the
                            // list is still built with zero traffic.
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Both filters are off when the keys were never saved.
            final boolean hideSystemApps = PreferenceHolder.prefs.getBoolean("hide_system_apps", false);
            final boolean hideUninstalled = PreferenceHolder.prefs.getBoolean("hide_uninstall_apps", false);

            List<IgnoredApp> ignoredApps = new ArrayList<>();
            // Loads every package name from the ignore table. The row order does not affect the
            // exact-match check below.
            Cursor cursor = CacheProvider.helper.getReadableDatabase()
                    .query("ignore", new String[]{"_id", "package_name", "created_time"}, null, null, null, null,
                            "created_time DESC");
            while (cursor.moveToNext()) {
                IgnoredApp ignoredApp = new IgnoredApp();
                ignoredApp.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                cursor.getLong(cursor.getColumnIndex("created_time"));
                ignoredApps.add(ignoredApp);
            }
            cursor.close();


            PackageManager pm = context.getPackageManager();

            Intent launch;
            ApplicationInfo app;


            // Entries without a launch intent are dropped first, whatever the preferences say.
            for (UsageItem item : usageList) {
                launch = pm.getLaunchIntentForPackage(item.packageName);

                boolean installed = true;

                if (launch != null) {
                    // A system app is dropped when hideSystemApps is set. The installed check runs
                    // only when that test fails and hideUninstalled is set.
                    if (hideSystemApps && AppUtils.isSystemApp(pm, item.packageName)) {
                        installed = false;
                    } else if (hideUninstalled) {
                        try {
                            app = pm.getApplicationInfo(item.packageName, 0);
                        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                            e.printStackTrace();

                            // A package the PackageManager no longer knows is dropped.
                            app = null;
                        }

                        installed = app != null;
                    }

                    if (installed) {
                        boolean ignored = false;

                        String pkg = item.packageName;

                        // Linear scan with exact, case-sensitive matching that stops at the first
                        // hit.
                        for (IgnoredApp ignore : ignoredApps) {
                            if (ignore.packageName.equals(pkg)) {
                                ignored = true;
                                break;
                            }
                        }

                        if (!ignored) {

                            if (networkUsageSupported) {
                                String key = "u";
                                int uid;

                                try {
                                    // When the package cannot be resolved, the lookup falls back
                                    // to uid 0, that is key u0.
                                    uid = pm.getApplicationInfo(item.packageName, 0).uid;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    uid = 0;
                                }

                                key = key + uid;

                                // A uid with no mobile traffic keeps dataUsage at 0.
                                if (networkMap.size() > 0) {
                                    if (networkMap.containsKey(key)) {
                                        item.dataUsage = networkMap.get(key);
                                    }
                                }
                            }

                            // The label is fetched only for entries that are kept.
                            item.label = AppUtils.getAppLabel(pm, item.packageName);


                            finalUsageList.add(item);
                        }
                    }
                }
            }


            // All four comparators put the larger value first.
            final Comparator<UsageItem> comparatorTime = new Comparator<UsageItem>() {
                @Override
                public int compare(UsageItem o1, UsageItem o2) {
                    return Long.compare(o2.totalTime, o1.totalTime);
                }
            };

            final Comparator<UsageItem> comparatorLast = new Comparator<UsageItem>() {
                @Override
                public int compare(UsageItem o1, UsageItem o2) {
                    return Long.compare(o2.lastUsed, o1.lastUsed);
                }
            };

            final Comparator<UsageItem> comparatorPicks = new Comparator<UsageItem>() {
                @Override
                public int compare(UsageItem o1, UsageItem o2) {
                    return o2.longSessions - o1.longSessions;
                }
            };

            final Comparator<UsageItem> comparatorData = new Comparator<UsageItem>() {
                @Override
                public int compare(UsageItem o1, UsageItem o2) {
                    return Long.compare(o2.dataUsage, o1.dataUsage);
                }
            };

            // Any sort value other than 0, 1 or 2, negative ones included, sorts by mobile data.
            Comparator<UsageItem> comparator = comparatorTime;

            if (sort == 0) {
                comparator = comparatorTime;
            } else if (sort == 1) {
                comparator = comparatorLast;
            } else if (sort == 2) {
                comparator = comparatorPicks;
            } else {
                comparator = comparatorData;
            }

            // Collections.sort is stable, so ties keep the order of each package's first
            // foreground in the interval.
            Collections.sort(finalUsageList, comparator);
        }

        return finalUsageList;

    }


    /**
     * Lists entries for one package. Each session has a zero-time entry at its first foreground,
     * then one entry at the first event from another package once a background of it has been seen.
     */
    public List<UsageItem> getPackageSessions(Context context, String packageName, int interval) {

        final List<UsageItem> usageList = new ArrayList<>();
        final UsageStatsManager usageStats = (UsageStatsManager) context
                .getSystemService(Context.USAGE_STATS_SERVICE);

        if (usageStats != null) {
            final long[] times = AppUtils.getTimeRange(IntervalHelper.toDuration(interval));
            final UsageEvents stats = usageStats.queryEvents(times[0], times[1]);
            final UsageEvents.Event currentEvent = new UsageEvents.Event();


            // endEvent holds the latest background of the open session; startTime is that
            // session's first foreground, and 0 means no session is open.
            SessionEvent endEvent = null;
            long startTime = 0L;
            long endTime;
            int eventType;


            // A running total of long sessions, so each entry records how many long sessions had
            // closed up to and including it.
            int count = 0;

            final PackageManager packageManager = context.getPackageManager();
            // Looked up once, since every entry belongs to the same package.
            final String label = AppUtils.getAppLabel(packageManager, packageName);

            while (stats.hasNextEvent()) {
                stats.getNextEvent(currentEvent);

                final String eventPackage = currentEvent.getPackageName();

                eventType = currentEvent.getEventType();
                final long time = currentEvent.getTimeStamp();

                // An event from another package closes the session only after one of its
                // backgrounds was seen; without one, the session stays open across other packages.
                if (!eventPackage.equals(packageName)) {
                    if (endEvent != null && startTime > 0) {
                        // The end entry takes the background's time and type as lastUsed and
                        // eventType, and the session length as totalTime.
                        endTime = endEvent.timeStamp;
                        eventType = endEvent.eventType;

                        // Example: a foreground at 2000, a background at 4000 and another package
                        // at 4100 give a start entry (2000, 0) and an end entry (4000, 2000). 2000
                        // is not above 5000, so count is unchanged. A 10000 to 20000 session
                        // raises count to 1 for its end entry.
                        long timeSpent = endEvent.timeStamp - startTime;
                        if (timeSpent <= 0) {
                            timeSpent = 0L;
                        }

                        if (timeSpent > MIN_FOREGROUND_TIME) {
                            count++;
                        }

                        final UsageItem item = new UsageItem();
                        item.label = label;
                        item.packageName = packageName;
                        item.lastUsed = endTime;
                        item.totalTime = timeSpent;
                        item.eventType = eventType;
                        item.system = false;
                        item.longSessions = count;

                        usageList.add(item);

                        // Resetting both marks no session as open, so the next foreground adds a
                        // new start entry.
                        startTime = 0L;
                        endEvent = null;
                    }
                } else {
                    // A foreground while a session is open, even one after a background, adds
                    // nothing and keeps the first start.
                    if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        // A startTime of 0 means no session is open, so only a session's first
                        // foreground adds a start entry.
                        if (startTime == 0) {
                            UsageItem item = new UsageItem();
                            item.label = label;
                            item.packageName = packageName;
                            item.lastUsed = time;
                            item.totalTime = 0L;
                            item.eventType = eventType;
                            item.system = false;
                            item.longSessions = count;

                            usageList.add(item);

                            startTime = time;
                        }
                    } else if (eventType == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                        if (startTime > 0) {
                            // A later background of the same session replaces this one, and a
                            // background with no open session is ignored.
                            endEvent = new SessionEvent(currentEvent);
                        }
                    }
                }
            }
        }

        return usageList;
    }

    /**
     * Returns the first entry whose package matches exactly, or null. It is a linear scan, so the
     * event loop pays one pass over the list per foreground and per closed session.
     */
    public final UsageItem findByPackage(List<UsageItem> usageList, String packageName) {

        UsageItem current = null;

        for (UsageItem item : usageList) {
            if (item.packageName.equals(packageName)) {
                current = item;
                break;
            }
        }

        return current;
    }

    /**
     * Copies the timestamp and type out of an event, because the single Event passed to
     * getNextEvent is overwritten by the next event; keeping the Event itself would change the
     * saved end time.
     */
    public class SessionEvent {
        public long timeStamp;
        public int eventType;

        public SessionEvent(UsageEvents.Event event) {
            event.getPackageName();
            event.getClassName();

            timeStamp = event.getTimeStamp();

            eventType = event.getEventType();
        }
    }
}
