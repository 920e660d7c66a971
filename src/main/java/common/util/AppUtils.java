/*
 * Static helpers the screens call directly, keeping no state between calls. The package lookups go
 * through PackageManager and each catches NameNotFoundException, returning a fallback instead of
 * throwing. The text helpers format durations and byte counts, getTimeRange gives the day span
 * used for usage queries, and toComponentInfos turns usage items into per-session display rows.
 * getAppSize and toComponentInfos reuse formatBytes and formatDuration, so a change to either
 * format changes the size and duration texts wherever they appear.
 */
package common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.model.AppEntry;
import app.model.ComponentInfo;
import app.model.UsageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App, time and size helpers shared by the screens.
 */
public class AppUtils {

    /**
     * The copy of the app's APK that the share offers, in the ApkFileShare folder.
     */
    public static File getApkFile(AppEntry app) {
        // The file name is the app's display name plus .apk, so apps that share a name map to the
        // same path.
        return new File(Environment.getExternalStorageDirectory() + "/ApkFileShare", app.name + ".apk");
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The app's icon, or the default icon when the package is not installed.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    /**
     * The app's label, or the package name when it is not installed.
     */
    public static String getAppLabel(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * The size of the app's APK, such as "12.3 MB"; "0 B" when it is not installed.
     */
    public static String getAppSize(Context context, String packageName) {
        try {
            // sourceDir is the installed APK path; File.length() gives 0 for a file it cannot
            // read, which formats as "0 B".
            return formatBytes(new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir).length());
        } catch (PackageManager.NameNotFoundException e) {
            return formatBytes(0);
        }
    }

    public static boolean isSystemApp(PackageManager pm, String packageName) {
        try {
            // FLAG_SYSTEM is one bit of flags, so the mask tests it alone; a package that is not
            // installed counts as not a system app.
            return (pm.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A span of time such as "1h 5m", "3m 20s" or "45s".
     */
    public static String formatDuration(long millis) {
        // Negative input is clamped to 0 and anything below a second is dropped. For example,
        // 3,725,400 ms becomes 3725 s, which gives 3725/3600 = 1 h and 3725%3600/60 = 2 m, so "1h
        // 2m"; seconds are not shown once an hour is reached.
        long seconds = Math.max(millis, 0) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.getDefault(), "%dh %dm", seconds / 3600, seconds % 3600 / 60);
        }
        if (seconds >= 60) {
            return String.format(Locale.getDefault(), "%dm %ds", seconds / 60, seconds % 60);
        }
        return seconds + "s";
    }

    /**
     * A byte count such as "512 B", "1.5 KB" or "12.3 MB".
     */
    public static String formatBytes(long bytes) {
        // Below 1024 the count is shown exactly, with no decimal.
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // Each pass divides by 1024 and moves up one unit, and values past TB stay in TB. For
        // example, 1,572,864 goes to 1536 (KB) and then 1.5 (MB), giving "1.5 MB". Since bytes is
        // at least 1024 here, at least one pass runs and unit is never -1 below.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // With the default locale the decimal mark may be a comma, as in "1,5 MB".
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    /**
     * The span {start, end} in ms of the day that starts at dayStart: up to the next midnight, or
     * up to now for today.
     */
    public static long[] getTimeRange(long dayStart) {
        // Adding one calendar day instead of 86,400,000 ms keeps the end at the next local
        // midnight on 23- or 25-hour days. The min with now caps today at the present; a dayStart
        // later than now would give an end before the start.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(dayStart);
        next.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{dayStart, Math.min(next.getTimeInMillis(), System.currentTimeMillis())};
    }

    /**
     * One row per session: a session's lastUsed is its end and its totalTime its length.
     */
    public static ArrayList<ComponentInfo> toComponentInfos(List<UsageItem> items) {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        ArrayList<ComponentInfo> infos = new ArrayList<>();
        for (UsageItem item : items) {
            ComponentInfo info = new ComponentInfo();
            info.packageName = item.packageName;
            // The start is derived as the end minus the length; for example, lastUsed at 10:00:30
            // with totalTime 90,000 ms shows a start of 09:59:00.
            info.startTime = format.format(new Date(item.lastUsed - item.totalTime));
            info.duration = formatDuration(item.totalTime);
            info.endTime = format.format(new Date(item.lastUsed));
            infos.add(info);
        }
        return infos;
    }

    /**
     * Capitalises the first letter.
     */
    public static String capitalize(String str) {
        // null and "" are returned as given, and the rest of the string keeps its case.
        if (str == null || str.isEmpty()) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * Opens the app's store page.
     */
    public static void openStorePage(Context context, String packageName) {
        // DetailOfAppsTest expects this ACTION_VIEW store-page intent when the update button is
        // pressed.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }

    /**
     * The requested permissions joined with ","; empty when there are none.
     */
    public static String joinPermissions(String[] permissions) {
        // A null array gives "" instead of the NullPointerException String.join would throw.
        return permissions == null ? "" : String.join(",", permissions);
    }

    /**
     * Writes each item's toString to logcat at debug level under the tag AppUtils.
     */
    public static void displayItems(List<UsageItem> items) {
        for (UsageItem item : items) {
            Log.d("AppUtils", item.toString());
        }
    }
}
