/*
 * Checks non-system apps from Welcome_Activity.apps against their Play Store pages and lists those
 * whose published version differs from the installed one. onCreate filters the apps, binds
 * ScanAppsAdapter to scannedApps and starts ScanTask. The task loops over apps on a background
 * thread and sends a per-app progress message to ScanProgressHandler. It pushes each mismatch
 * through publishProgress into scannedApps. When it finishes, it replaces scannedApps with its
 * returned list. The public fields are shared state between the activity, the inner task and the
 * listeners handed this activity.
 */
package com.ObreLin.starGuide.All_Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.ObreLin.starGuide.R;
import com.pitt.library.fresh.FreshDownloadView;

import app.callback.PositionListener;
import app.handlers.ScanApksFlagListener;
import app.handlers.ScanApksResultRunnable;
import app.handlers.AppComparator;
import app.handlers.ScanBackClickListener;
import app.handlers.ScanProgressHandler;
import app.list.adapter.ScanAppsAdapter;
import app.model.AppEntry;
import app.model.AppInfo;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScanApksActivity extends AppCompatActivity implements PositionListener {
    public ImageView backButton, cancelButton, scanIcon;
    public LinearLayout scanBackground, detailLayout;
    public RelativeLayout scanDataLayout;
    public ScanAppsAdapter adapter;
    public TextView appNameText, installTimeText, oldVersionText, sizeText;
    public Handler handler;
    public RecyclerView appList;
    public List<AppEntry> apps, scannedApps;
    public FreshDownloadView progressView;
    /**
     * Read at the top of every loop iteration in doInBackground. Once true, no further apps are
     * fetched and the list found so far is returned.
     */
    public boolean cancelled;

    @Override
    public void onBackPressed() {
        finish();
        AppExitHelper.exit();
    }

    @Override
    public void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);
        setContentView(R.layout.activity_scan_apks);
        backButton = (ImageView) findViewById(R.id.back);
        scanBackground = (LinearLayout) findViewById(R.id.scan_bg);
        appNameText = (TextView) findViewById(R.id.text_sc_app_name);
        oldVersionText = (TextView) findViewById(R.id.text_sc_app_old_ver);
        installTimeText = (TextView) findViewById(R.id.text_sc_app_install_time);
        sizeText = (TextView) findViewById(R.id.text_sc_app_size);
        cancelButton = (ImageView) findViewById(R.id.btn_scan_cancel);
        cancelButton.setVisibility(View.GONE);
        appList = (RecyclerView) findViewById(R.id.rv_sc_app);
        progressView = (FreshDownloadView) findViewById(R.id.pr_sc_apps);
        detailLayout = (LinearLayout) findViewById(R.id.ll_scan_detail_app);
        detailLayout.setVisibility(View.GONE);
        scanIcon = (ImageView) findViewById(R.id.ic_scan_app);
        scanDataLayout = (RelativeLayout) findViewById(R.id.rv_scan_data_app);
        scanDataLayout.setVisibility(View.GONE);
        cancelled = false;
        apps = new ArrayList<>();
        apps.clear();
        scannedApps = new ArrayList<>();
        scannedApps.clear();
        // If the shared list is null or has no user apps, apps stays empty and the task returns an
        // empty result at once.
        if (Welcome_Activity.apps != null) {
            for (int i = 0; i < Welcome_Activity.apps.size(); i++) {
                AppEntry myapp = Welcome_Activity.apps.get(i);
                if (!myapp.isSystem) {
                    apps.add(myapp);
                }
            }
        }
        adapter = new ScanAppsAdapter(this, this);
        adapter.setApps(this.scannedApps);
        appList.setAdapter(adapter);
        appList.setLayoutManager(new GridLayoutManager(this, 1));
        Collections.sort(this.scannedApps, new AppComparator(this));
        backButton.setOnClickListener(new ScanBackClickListener(this));
        handler = new ScanProgressHandler(this);
        // The single empty-string argument is never read by doInBackground.
        new ScanTask().execute(new String[]{""});
        cancelButton.setOnClickListener(new ScanApksFlagListener(this));
    }

    @Override
    public void onPositionChanged(int position) {
        // The selection lives in a static field on the adapter, and the observable notification
        // makes all rows rebind against it.
        ScanAppsAdapter.selectedPosition = position;
        adapter.mObservable.notifyChanged();
    }

    /**
     * Params go unused, each progress value is one app with an update, and the result is the full
     * list of such apps.
     */
    public class ScanTask extends AsyncTask<String, AppEntry, List<AppEntry>> {
        public final ScanApksActivity activity = ScanApksActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Resets the progress view to zero. The detail panel, scan background and cancel
            // button appear 100 ms later, posted through the main-thread handler.
            progressView.setProgressInternal(0 / 100.0f);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailLayout.setVisibility(View.VISIBLE);
                    scanBackground.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }, 100);
        }

        @Override
        public List<AppEntry> doInBackground(String... urls) {
            String packageName;
            List<AppEntry> uAppsList = new ArrayList<>();
            for (int i2 = 0; i2 < apps.size() && !cancelled; i2++) {
                AppEntry entry = apps.get(i2);
                // Integer division: with 3 apps the steps are 33, 66, 100; with 4 apps they are
                // 25, 50, 75, 100.
                int percent = ((i2 + 1) * 100) / apps.size();
                AppInfo info = new AppInfo();
                // AppInfo is only the message payload for the handler: versionCode carries the
                // percent, path the installed version, label the size and dataDir the install time.
                info.flags = 1;
                info.versionCode = percent;
                info.icon = entry.icon;
                info.label = entry.size;
                info.path = entry.version;
                info.dataDir = entry.installTime;
                info.name = entry.name;
                packageName = entry.packageName;
                String version = "";
                try {
                    // Requests the app's English Play Store page with a 30-second timeout and a
                    // fixed browser User-Agent and Referer header.
                    Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en");
                    connection.timeout(30000);
                    Validate.notNull("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                            "User agent must not be null");
                    connection.request().header("User-Agent",
                            "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                    Validate.notNull("http://www.google.com", "Referrer must not be null");
                    connection.request().header("Referer", "http://www.google.com");
                    // Takes the first element matched by a fixed CSS path into the page markup. If
                    // nothing matches, version stays empty.
                    Element element = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first();
                    if (element != null) {
                        version = element.text();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An app is reported only when a store version was found and it differs from the
                // installed one ignoring case, for example store "2.1" against installed "2.0".
                // publishProgress hands it to onProgressUpdate on the main thread, and it is also
                // kept for the final result.
                if (!version.equalsIgnoreCase(entry.version) && !"".equalsIgnoreCase(version)) {
                    entry.newVersion = version;
                    publishProgress(new AppEntry[]{entry});
                    uAppsList.add(entry);
                }
                // Sent for every app, update or not, so the progress handler advances one step per
                // app.
                Message msg = Message.obtain();
                msg.obj = info;
                handler.sendMessage(msg);
                try {
                    // Adds 200 ms per app to the total scan time.
                    Thread.sleep(200);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
            return uAppsList;
        }

        @Override
        public void onProgressUpdate(AppEntry... values) {
            super.onProgressUpdate(values);
            // Only values[0] is read, since each publishProgress call passes exactly one entry.
            scannedApps.add(values[0]);

            adapter.mObservable.notifyChanged();
        }

        @Override
        public void onCancelled() {
            // AsyncTask calls this on the main thread after doInBackground returns, in place of
            // onPostExecute, when the task was cancelled.
            super.onCancelled();
            cancelled = true;
        }

        @Override
        public void onPostExecute(List<AppEntry> result) {
            super.onPostExecute(result);
            // Shows the finished state on the progress view and runs ScanApksResultRunnable 500 ms
            // later.
            progressView.showDownloadOk();
            handler.postDelayed(new ScanApksResultRunnable(this), 500);
            // Rebuilds scannedApps from the returned list, which holds the same entries added one
            // by one in onProgressUpdate, then hands it to the adapter again.
            scannedApps.clear();
            scannedApps.addAll(result);
            adapter.setApps(scannedApps);
        }
    }
}
