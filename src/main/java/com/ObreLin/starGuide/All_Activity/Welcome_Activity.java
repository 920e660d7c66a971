/*
 * Entry screen that gathers every launchable installed app into the static list read by the system
 * and user app screens. onCreate shows a loading dialog that cannot be cancelled and asks for
 * storage permissions on Android 6.0 and later. It then wires the image click and starts
 * AppLoader. AppLoader scans packages on a worker thread, then on the main thread copies the
 * results into the shared list and schedules DismissDialogTask 300 ms later.
 */
package com.ObreLin.starGuide.All_Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ObreLin.starGuide.R;
import com.airbnb.lottie.LottieAnimationView;
import com.karumi.dexter.Dexter;

import app.handlers.DismissDialogTask;
import app.handlers.PermissionsCheckListener;
import app.handlers.WelcomeToSelectClickListener;
import app.model.AppEntry;

import app.ads.AdBannerLoader;
import common.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Welcome_Activity extends AppCompatActivity {

	public ImageView firstImage;
	public Context context;
	public ProgressDialog loadingDialog;
	public boolean appsLoaded ;
	public LottieAnimationView animationView;

	/**
	 * Static, so it outlives this activity and is read directly by the app list screens. It is
	 * replaced in onCreate and again in onPreExecute, and it is filled in onPostExecute.
	 */
	public static List<AppEntry> apps;
	public SharedPreferences prefs;
	/**
	 * Day/month/four-digit-year pattern for the install and update times. It is used from the
	 * AppLoader worker thread.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove notification bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_first);
		context = Welcome_Activity.this;
		animationView =  findViewById(R.id.datamotion);
		animationView.playAnimation();

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adMobView11);
		(new AdBannerLoader(Welcome_Activity.this, layout)).load();

        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("Loading Apps...");
        // Not cancelable, so Back or an outside tap does not dismiss the dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

		// Runtime permission prompts exist only from API 23 (M). On older versions no check is
		// made here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Dexter.withActivity(Welcome_Activity.this)
					.withPermissions(
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE

					).withListener(new PermissionsCheckListener(Welcome_Activity.this)).check();

		}

		firstImage = findViewById(R.id.img1);
		firstImage.setOnClickListener(new WelcomeToSelectClickListener(Welcome_Activity.this));

        apps = new ArrayList<>();
        new AppLoader().execute("");

	}

	@Override
	public void onBackPressed() {
		// Back opens ExitActivity instead of closing this screen, and this activity stays on the
		// stack beneath it.
		startActivity(new Intent(Welcome_Activity.this, ExitActivity.class));
	}

    /**
     * An inner, non-static task, so it holds a reference to this activity for its whole run. The
     * "" passed to execute is not read, and nothing calls publishProgress.
     */
    public class AppLoader extends AsyncTask<String, AppEntry, ArrayList> {


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread inside execute(), so the list is replaced before the
            // background work starts.
            Welcome_Activity.apps = new ArrayList();
        }

        @SuppressLint("WrongConstant")
        @Override
        public ArrayList doInBackground(String... strings) {
            ArrayList appDatas = new ArrayList();
            final PackageManager pm = Welcome_Activity.this.getPackageManager();
            // Only apps with a launch intent are kept below, so packages with no launcher entry
            // are left out.
            final List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                try {
                    final Intent launchIntent = pm.getLaunchIntentForPackage(packageInfo.packageName);
                    if (launchIntent != null) {
                        final PackageInfo app = pm.getPackageInfo(packageInfo.packageName, PackageManager.GET_PERMISSIONS);



                        //CHECK IF APP IS USER OR SYSTEM
                        boolean isSystemPackage = (packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                        // FLAG_SYSTEM is a bit in ApplicationInfo.flags, so the masked value is
                        // nonzero only for apps flagged as system. The two branches below differ
                        // only in the value of isSystem.
                        AppEntry appInfo = null;

                        // Any exception while reading one app is caught here, so that app is
                        // skipped and the scan moves on to the next one.
                        try {
                            if (!isSystemPackage) {
                                appInfo = new AppEntry();
                                appInfo.name = (String) app.applicationInfo.loadLabel(Welcome_Activity.this.getPackageManager()).toString();
                                appInfo.packageName = app.packageName;
                                appInfo.version = app.versionName;
                                appInfo.icon = app.applicationInfo.loadIcon(Welcome_Activity.this.getPackageManager());
                                appInfo.permission = AppUtils.joinPermissions(app.requestedPermissions);
                                appInfo.size = AppUtils.getAppSize(context, app.packageName);
                                appInfo.installTime = Welcome_Activity.this.dateFormat.format(new Date(app.firstInstallTime));
                                appInfo.updateTime = Welcome_Activity.this.dateFormat.format(new Date(app.lastUpdateTime));
                                appInfo.apkPath = app.applicationInfo.sourceDir;
                                appInfo.isSystem = false;
                            }else {
                                appInfo = new AppEntry();
                                appInfo.name = (String) app.applicationInfo.loadLabel(Welcome_Activity.this.getPackageManager()).toString();
                                appInfo.packageName = app.packageName;
                                appInfo.version = app.versionName;
                                appInfo.icon = app.applicationInfo.loadIcon(Welcome_Activity.this.getPackageManager());
                                appInfo.permission = AppUtils.joinPermissions(app.requestedPermissions);
                                appInfo.size = AppUtils.getAppSize(context, app.packageName);
                                appInfo.installTime = Welcome_Activity.this.dateFormat.format(new Date(app.firstInstallTime));
                                appInfo.updateTime = Welcome_Activity.this.dateFormat.format(new Date(app.lastUpdateTime));
                                appInfo.apkPath = app.applicationInfo.sourceDir;
                                appInfo.isSystem = true;
                            }
                            appDatas.add(appInfo);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package removed between the listing and getPackageInfo ends up here and is
                    // skipped.
                    e.printStackTrace();
                }

            }
            return appDatas;
        }

        @Override
        public void onProgressUpdate(AppEntry... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(ArrayList appDatas) {
            super.onPostExecute(appDatas);

            // Runs on the main thread after doInBackground returns, so the shared list is filled
            // there and not from the worker.
            appsLoaded = true;
            // Clearing and adding in place keeps the list object created in onPreExecute, so a
            // screen already holding it sees the new entries.
            Welcome_Activity.apps.clear();
            Welcome_Activity.apps.addAll(appDatas);

            if(Welcome_Activity.this.appsLoaded){
                // Handler() binds to the main looper here, so DismissDialogTask runs on the main
                // thread 300 ms later.
                new Handler().postDelayed(new DismissDialogTask(Welcome_Activity.this),300);
            }else {
                Log.d("finishGetApp",""+ appsLoaded);
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }


    }

}
