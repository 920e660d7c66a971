/*
 * Shows the main menu, a screen of five image buttons plus a back button. Each button hands the
 * activity to its own handler listener that performs the launch. onCreate sets the layout first,
 * then loads the banner ad, then creates the AdManager and the launcher before any listener can be
 * clicked.
 */
package com.ObreLin.starGuide.All_Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ObreLin.starGuide.R;

import app.handlers.SelectOptionBackListener;
import app.handlers.ScanApksLaunchListener;
import app.handlers.DeviceInfoLaunchListener;
import app.handlers.UserInstalledAppsLaunchListener;
import app.handlers.SystemInstalledAppsLaunchListener;
import app.handlers.AppsUsageLaunchListener;
import app.ads.AdBannerLoader;
import app.ads.AdManager;
import androidx.activity.result.ActivityResultLauncher;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * adManager, launcher and progressDialog are public fields alongside the buttons, and the
 * listeners receive this activity.
 */
public class SelectOptionActivity extends AppCompatActivity {
    public ImageView checkAppButton;
    public ImageView deviceInfoButton;
    public ImageView systemAppButton;
    public ImageView usageAppButton;
    public ImageView userAppButton;
    public AdManager adManager;
    public KProgressHUD progressDialog;
    public ActivityResultLauncher launcher;

    @Override
    public void onBackPressed() {
        // Here finish() is called before AppExitHelper.exit(), the reverse of the order in the
        // detail screen.
        finish();
        AppExitHelper.exit();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The content view is set before the banner container and buttons are looked up, since the
        // lookups search it.
        setContentView(R.layout.activity_select_option);
        RelativeLayout admobview = findViewById(R.id.adMobView11);
        new AdBannerLoader(this, admobview).load();


        adManager = new AdManager(SelectOptionActivity.this);
        // Both objects are created before the listeners are attached, so they already exist when
        // any button is pressed.
        launcher = new ActivityResultLauncher(SelectOptionActivity.this);
        // The back button is kept in a local variable, unlike the five option buttons.
        ImageView backButton = findViewById(R.id.back);


        checkAppButton = findViewById(R.id.check_app);
        userAppButton = findViewById(R.id.user_app);
        systemAppButton = findViewById(R.id.system_app);
        usageAppButton = findViewById(R.id.usage_app);
        deviceInfoButton = findViewById(R.id.device_info);

        backButton.setOnClickListener(new SelectOptionBackListener(SelectOptionActivity.this));
        checkAppButton.setOnClickListener(new ScanApksLaunchListener(SelectOptionActivity.this));
        deviceInfoButton.setOnClickListener(new DeviceInfoLaunchListener(SelectOptionActivity.this));
        userAppButton.setOnClickListener(new UserInstalledAppsLaunchListener(SelectOptionActivity.this));
        systemAppButton.setOnClickListener(new SystemInstalledAppsLaunchListener(SelectOptionActivity.this));
        usageAppButton.setOnClickListener(new AppsUsageLaunchListener(SelectOptionActivity.this));
    }
}
