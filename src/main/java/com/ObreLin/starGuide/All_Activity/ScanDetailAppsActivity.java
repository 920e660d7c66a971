/*
 * Shows the details of one installed package, named by the "package_name" extra, and loads its
 * usage sessions and network traffic. onCreate picks the layout from the "activity" extra and must
 * set it before any view lookup. It fills the name, icon, size and version views, wires each
 * button to a handler listener that receives the activity, and starts two AsyncTasks.
 * AppUsageLoadTask turns the sessions for the "day" range into list rows for the RecyclerView.
 * DataUsageTask sums the package's Wi-Fi and mobile bytes, then hides the progress bar. Views are
 * resized in proportion to a 1080x1920 reference screen, and onResume toggles the no-permission
 * notice.
 */
package com.ObreLin.starGuide.All_Activity;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.ObreLin.starGuide.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import androidx.core.content.ContextCompat;

import common.util.AppUtils;

import app.ads.AdBannerLoader;
import app.handlers.ScanDetailBackListener;
import app.handlers.OpenAppSettingsListener;
import app.handlers.StartIntentListener;
import app.handlers.UninstallAppListener;
import app.handlers.ScanDetailAppsInfoListener;
import app.list.adapter.UsageAdapter;
import app.model.UsageItem;
import app.model.ComponentInfo;
import app.usage.IntervalHelper;
import app.usage.UsageStatsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Views and intent values live in fields because the two inner tasks read them (day, packageName,
 * appList, dataText, progressBar) after onCreate returns.
 */
public class ScanDetailAppsActivity extends AppCompatActivity {

    public ImageView backButton, openButton, uninstallButton, appIcon, updateButton;
    public TextView sizeText, oldVersionText, newVersionText, installTimeText;


    /**
     * appList starts as the empty list handed to the adapter. After sessions load it is replaced
     * by the converted rows, and appItems becomes the list the adapter shows.
     */
    public ArrayList<ComponentInfo> appList, appItems;

    public UsageAdapter appListAdapter;
    public RecyclerView recyclerView;
    public TextView appNameText, packageNameText, timeText , noPermissionText, dataText, dataText2;
    public ProgressBar progressBar;
    public String packageName;
    public Context context;
    public LinearLayout updateLayout, appBarLayout, infoBackground;
    public ImageView divider;
    /**
     * Set in onCreate before either task starts, and read by both tasks on their background
     * threads.
     */
    public int day;

    public String oldVersion, newVersion, installTime, status;
    /**
     * The value "usage", matched without regard to case, selects the usage layout and the usage
     * sizing branch. Any other value selects the scan layout.
     */
    public String activityType;

    @Override
    public void onBackPressed() {
        // AppExitHelper.exit() runs before finish() here; the activity closes on back whatever
        // exit does.
        AppExitHelper.exit();
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is added to the window before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // The layout set inside this block is what the findViewById calls below search, so it has
        // to come first.
        if (intent != null) {
            // Retrieve the activity name from the intent
            activityType = intent.getStringExtra("activity");

            // Set the appropriate layout based on the activity name
            if (activityType.equalsIgnoreCase("usage")) {
                // Layout for the usage screen
                setContentView(R.layout.pratham_activity_usage_detail_apps);
            } else {
                // Default layout
                setContentView(R.layout.activity_scan_detail_apps);
            }
        }
        context = this;
        divider= findViewById(R.id.devider);
        infoBackground = findViewById(R.id.info_bg);
        backButton = findViewById(R.id.back);

        progressBar = findViewById(R.id.pr_detail_app_usage);
        recyclerView = findViewById(R.id.list_detail_app_usage);

        openButton = findViewById(R.id.btn_app_usage_open);
        uninstallButton = findViewById(R.id.btn_app_usage_uninstall);
        sizeText = findViewById(R.id.size_detail_app_usage);

        oldVersionText = findViewById(R.id.text_detail_app_old_ver);
        newVersionText = findViewById(R.id.text_detail_app_new_ver);
        installTimeText = findViewById(R.id.text_detail_app_install_time);

        updateLayout = findViewById(R.id.ll_detail_update);
        updateButton = findViewById(R.id.btn_app_usage_update);

        appBarLayout = findViewById(R.id.ll_detail_app_bar_usage);
        dataText = findViewById(R.id.data_detail_app_usage);
        dataText2 = findViewById(R.id.data_detail_app_usage2);

        noPermissionText = findViewById(R.id.text_detail_app_noper);
        timeText = findViewById(R.id.time_detail_app_usage);
        appNameText = findViewById(R.id.name_detail_app_usage);
        packageNameText = findViewById(R.id.pkg_name_detail_app_usage);
        appIcon = findViewById(R.id.icon_detail_app_usage);

        // These three start hidden. onResume decides the notice, the version branch below shows
        // updateLayout, and appBarLayout appears only once sessions load with at least one record.
        noPermissionText.setVisibility(View.GONE);
        updateLayout.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);

        backButton.setOnClickListener(new ScanDetailBackListener(ScanDetailAppsActivity.this));

        Intent intentDetail = getIntent();
        if (intentDetail != null) {
            packageName = intentDetail.getStringExtra("package_name");
            // A missing "day" extra means 0. The same value drives both the session query and
            // IntervalHelper.toDuration in the data task.
            day = intentDetail.getIntExtra("day", 0);


            oldVersion = intentDetail.getStringExtra("old_version");
            newVersion = intentDetail.getStringExtra("new_version");
            installTime = intentDetail.getStringExtra("install_time");

            status = intentDetail.getStringExtra("status");
            // A status of "0" removes the update button. The update listener is still attached
            // further down, but the button stays hidden.
            if(status.equalsIgnoreCase("0")) {
                updateButton.setVisibility(View.GONE);
            }


            // The version block appears only when the new version is non-null and non-empty.
            // Otherwise the old version and install time are never shown.
            if(newVersion!=null && !"".equalsIgnoreCase(newVersion)){
                updateLayout.setVisibility(View.VISIBLE);
                oldVersionText.setText(String.format(oldVersion));
                newVersionText.setText(String.format(newVersion));
                installTimeText.setText(String.format(installTime));
            }
            packageNameText.setText(packageName);

            //app icon
            RequestBuilder<Drawable> image = Glide.with(context).load(AppUtils.getAppIcon(context, packageName));
            // Glide loads the icon asynchronously with a cross-fade transition, so appIcon fills
            // in after onCreate returns.
            DrawableTransitionOptions transition = new DrawableTransitionOptions();
            transition.crossFade();
            image.transition(transition);
            image.into(appIcon);

            appIcon.setOnClickListener(new OpenAppSettingsListener(ScanDetailAppsActivity.this));

            //app name
            appNameText.setText(AppUtils.getAppLabel(getPackageManager(), packageName));

            //app size
            sizeText.setText(AppUtils.getAppSize(context, packageName));
            // A null launch intent means the package has no launchable entry point. The open
            // button is then dimmed to half opacity and gets no listener.
            Intent openAppIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if(openAppIntent == null) {
                openButton.setClickable(false);
                openButton.setAlpha(0.5f);
            }else {
                openButton.setOnClickListener(new StartIntentListener(ScanDetailAppsActivity.this, openAppIntent));
            }

            uninstallButton.setOnClickListener(new UninstallAppListener(ScanDetailAppsActivity.this));

            updateButton.setOnClickListener(new ScanDetailAppsInfoListener(ScanDetailAppsActivity.this));


            // A one-column GridLayoutManager lays the rows out like a vertical list. The adapter
            // starts on an empty list until AppUsageLoadTask delivers rows.
            appListAdapter = new UsageAdapter(context);
            appList = new ArrayList<>();
            appList.clear();
            appListAdapter.setRecords(appList);

            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            recyclerView.setAdapter(appListAdapter);


            //application session usage
            AppUsageLoadTask appUsageLoadTask = new AppUsageLoadTask(context);
            // AsyncTask.execute uses the default serial executor, so the data query's background
            // work starts only after the session query finishes.
            appUsageLoadTask.execute(packageName);

            //data usage
            DataUsageTask dataUsageTask = new DataUsageTask();
            dataUsageTask.execute(packageName);

        }


        // Sizes scale linearly from a 1080-pixel-wide, 1920-pixel-tall design, and integer
        // division truncates the result.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // On a 720-pixel-wide screen the back button becomes 720*80/1080 = 53 pixels square.
        int backsizeWidth = (screenWidth * 80) / 1080;
        LinearLayout.LayoutParams backParam = new LinearLayout.LayoutParams(backsizeWidth, backsizeWidth);
        backButton.setLayoutParams(backParam);


        // In the usage layout the icon is square and sized from the width alone, and the divider
        // keeps its layout size.
        if (activityType.equalsIgnoreCase("usage")) {
            int appIconWidth = (screenWidth * 166) / 1080;

            LinearLayout.LayoutParams appIconParam = new LinearLayout.LayoutParams(appIconWidth, appIconWidth);
            appIcon.setLayoutParams(appIconParam);



            int appbuttonWidth = (screenWidth * 300) / 1080;
            // On a 1280-pixel-tall screen the buttons are 1280*95/1920 = 63 pixels tall. All three
            // buttons share one LayoutParams object.
            int appbuttonHeight = (screenHeight * 95) / 1920;

            LinearLayout.LayoutParams appbuttonParam = new LinearLayout.LayoutParams(appbuttonWidth, appbuttonHeight);
            openButton.setLayoutParams(appbuttonParam);
            uninstallButton.setLayoutParams(appbuttonParam);
            updateButton.setLayoutParams(appbuttonParam);



            // On a 1080x1920 screen the info panel is 1024x1129 pixels with a 30-pixel top margin,
            // centred.
            int infoBackWidth = (screenWidth * 1024) / 1080;
            int infoBackHeight = (screenHeight * 1129) / 1920;

            LinearLayout.LayoutParams infoBackParam = new LinearLayout.LayoutParams(infoBackWidth, infoBackHeight);
            infoBackParam.topMargin= (screenHeight * 30)/1920;
            infoBackParam.gravity = Gravity.CENTER;
            infoBackground.setLayoutParams(infoBackParam);

        }else {
            // In the scan layout the icon's width and height scale separately, so the icon is not
            // square when the screen's aspect differs from 9:16.
            int appIconWidth = (screenWidth * 259) / 1080;
            int appIconHeight = (screenHeight * 233) / 1920;

            LinearLayout.LayoutParams appIconParam = new LinearLayout.LayoutParams(appIconWidth, appIconHeight);
            appIcon.setLayoutParams(appIconParam);

            // The divider's width follows the screen width (951/1080), and its height is 5/1920 of
            // the screen height.
            int divHeight = (screenWidth * 951)/1080;
            LinearLayout.LayoutParams divParam = new LinearLayout.LayoutParams(divHeight, (screenHeight * 5)/1920);
            divider.setLayoutParams(divParam);


            int appbuttonWidth = (screenWidth * 300) / 1080;
            int appbuttonHeight = (screenHeight * 95) / 1920;

            LinearLayout.LayoutParams appbuttonParam = new LinearLayout.LayoutParams(appbuttonWidth, appbuttonHeight);
            openButton.setLayoutParams(appbuttonParam);
            uninstallButton.setLayoutParams(appbuttonParam);
            updateButton.setLayoutParams(appbuttonParam);


            int infoBackWidth = (screenWidth * 1024) / 1080;
            int infoBackHeight = (screenHeight * 990) / 1920;

            LinearLayout.LayoutParams infoBackParam = new LinearLayout.LayoutParams(infoBackWidth, infoBackHeight);
            infoBackParam.topMargin= (screenHeight * 40)/1920;
            infoBackParam.gravity = Gravity.CENTER;
            infoBackground.setLayoutParams(infoBackParam);

        }

        // The banner loads into the adMobView11 container, which both layouts must provide.
        RelativeLayout admobview = findViewById(R.id.adMobView11);
        new AdBannerLoader(this, admobview).load();




    }


    @Override
    public void onResume() {
        super.onResume();

        // This check runs on every resume, so the notice updates when the user returns from
        // granting usage access in settings.
        noPermissionText.setVisibility(UsageStatsHelper.instance.hasUsageAccess(getApplicationContext()) ? View.GONE : View.VISIBLE);

    }



    /**
     * Runs on the activity's own fields: the background step fetches sessions, and onPostExecute
     * fills the list and the summary views on the UI thread.
     */
    public class AppUsageLoadTask extends AsyncTask<String, List<UsageItem>, List<UsageItem>> {
        /**
         * Only a weak reference to the context is held, and onPostExecute skips all work once it
         * has been cleared.
         */
        public final WeakReference<Context> contextRef;

        public AppUsageLoadTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public List<UsageItem> doInBackground(String... params) {
            // params[0] is the packageName passed to execute, and day selects the query range.
            return UsageStatsHelper.instance.getPackageSessions(contextRef.get(), params[0], day);
        }

        @Override
        public void onPostExecute(List<UsageItem> records) {
            if(contextRef.get()!=null) {
                ArrayList<UsageItem> processedList = new ArrayList<>();
                processedList.clear();
                long totalTime = 0;
                // For example, records of types 1, 2 and 7 with times 10, 20 and 5 give a total of
                // 30 and rows [type 1, copy with -1, type 2]. The type-7 record is dropped and not
                // counted.
                for (UsageItem record : records) {

                    // event types 7 and 0 are skipped; type 2 also gets a copy marked with -1
                    switch (record.eventType) {
                        case 7:
                        case 0:
                            continue;
                        case 2:
                            totalTime += record.totalTime;

                            UsageItem session = record.copy();
                            session.eventType = -1;
                            processedList.add(session);
                            break;
                        default:
                            totalTime += record.totalTime;
                            break;
                    }

                    processedList.add(record);
                }

                if (records.size() == 0) {
                    timeText.setText(getResources().getString(R.string.no_time));
                } else {
                    // The summary uses the longSessions value of the last record only.
                    timeText.setText(String.format(getResources().getString(R.string.times), AppUtils.formatDuration(totalTime), records.get(records.size() - 1).longSessions));
                    appBarLayout.setVisibility(View.VISIBLE);
                }
                timeText.setVisibility(View.GONE);


                appList.clear();
                // The previous list is cleared before the field is pointed at the rows converted
                // from processedList.
                appList = AppUtils.toComponentInfos(processedList);
                appItems = new ArrayList<>();
                appItems.clear();

                // A break only ends the inner scan. Every entry of appList is appended, so
                // appItems holds the same rows in the same order.
                for (ComponentInfo appItem : appList) {
                    for (ComponentInfo appItemActual : appItems) {
                        if (appItemActual.packageName.equals(appItem.packageName)) {
                            if (!appItemActual.equals(appItem)) {
                                break;
                            }
                        }

                    }
                    appItems.add(appItem);
                }


                // With no rows the adapter keeps the empty list it was given in onCreate.
                if (appItems.size() > 0) {
                    appListAdapter.setRecords(appItems);
                    recyclerView.setAdapter(appListAdapter);
                }
            }
        }
    }

    /**
     * Sums transmitted plus received bytes attributed to the package's uid over the "day" range.
     * It returns {Wi-Fi, mobile}, and {0, 0} below API 23, when the stats service is null or when the
     * package is not found.
     */
    public class DataUsageTask extends AsyncTask<String, Void, Long[]> {

        @Override
        public Long[] doInBackground(String... strings) {

            // Below API 23 nothing is queried and the method ends with {0, 0}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkStatsManager networkStatsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);

                PackageManager pm = getPackageManager();

                // If the package is not found, it has no uid and no traffic to sum: both totals
                // are 0.
                int uid = 0;
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                    uid = ai.uid;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return new Long[]{0L, 0L};
                }

                // The query window is derived from the same day value the session query uses.
                long[] range = AppUtils.getTimeRange(IntervalHelper.toDuration(day));


                try {
                    NetworkStats stats;
                    long total2G3G = 0, totalWifi = 0;
                    if (networkStatsManager != null) {
                        // Each bucket carries one uid's counts, so only buckets matching the
                        // package's uid are added. For example, 1000 bytes sent plus 3000 received
                        // add 4000.
                        stats = networkStatsManager.querySummary(NetworkCapabilities.TRANSPORT_WIFI, "", range[0], range[1]);

                        if (stats != null) {
                            while (stats.hasNextBucket()) {
                                NetworkStats.Bucket thisBucket = new NetworkStats.Bucket();
                                stats.getNextBucket(thisBucket);

                                if (thisBucket.getUid() == uid) {

                                    totalWifi += thisBucket.getTxBytes() + thisBucket.getRxBytes();
                                }
                            }
                            // The stats object is closed after its buckets are read, and the
                            // mobile query then reuses the variable.
                            stats.close();
                        }


                        try {
                            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                            // The mobile query, which needs the subscriber id before Android 10,
                            // runs only when this check returns PERMISSION_GRANTED. Otherwise the
                            // mobile total stays 0 and the Wi-Fi total is still returned. From
                            // Android 10 the id is withheld from ordinary apps, and null asks for
                            // every mobile network.
                            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {

                                stats = networkStatsManager.querySummary(ConnectivityManager.TYPE_MOBILE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? null : telephonyManager.getSubscriberId(), range[0], range[1]);
                                if (stats != null) {
                                    while (stats.hasNextBucket()) {
                                        NetworkStats.Bucket thisBucket = new NetworkStats.Bucket();
                                        stats.getNextBucket(thisBucket);

                                        if (thisBucket.getUid() == uid) {

                                            total2G3G += thisBucket.getTxBytes() + thisBucket.getRxBytes();
                                        }
                                    }
                                    stats.close();
                                }
                            }

                            // This is reached only when the stats service is non-null and neither
                            // query throws.
                            return new Long[]{totalWifi, total2G3G};

                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            return new Long[]{0L, 0L};
        }

        @Override
        public void onPostExecute(Long[] result) {
            if (dataText != null) {
                // Below API 23 the Wi-Fi view is hidden and dataText2 is left untouched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String totalWifiData = AppUtils.formatBytes(result[0]);
                    String total2G3GData = AppUtils.formatBytes(result[1]);
                    dataText.setText(totalWifiData);
                    dataText2.setText(total2G3GData);
                } else {
                    dataText.setVisibility(View.GONE);
                }
            }

            // The progress bar belongs to the data task alone: it hides when traffic loads,
            // whether or not sessions have arrived.
            progressBar.setVisibility(View.GONE);
        }
    }
}
