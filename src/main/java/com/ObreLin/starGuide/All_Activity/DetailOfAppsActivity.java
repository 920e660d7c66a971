/*
 * Detail screen for one app, filled from the launching Intent's name, package, version, install
 * date, size and comma-separated permissions. onCreate shows these and the icon, then starts two
 * background tasks. LoadPermissionsTask filters the package's sessions for the given day into
 * AppUtils.displayItems, and FetchVersionTask scrapes the Play Store page for a version to compare
 * with the installed one. The open button is disabled without a launch intent, and views are
 * scaled from a 1080 by 1920 design. A successful result for request 102 removes the entry at
 * index from Welcome_Activity.apps and closes the screen.
 */
package com.ObreLin.starGuide.All_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.util.AppUtils;

import com.ObreLin.starGuide.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.ads.AdBannerLoader;
import app.handlers.DetailOfAppsBackListener;
import app.handlers.MarkUnavailableTask;
import app.handlers.OpenAppClickListener;
import app.handlers.PermissionInfoClickListener;
import app.handlers.StartActivityClickListener;
import app.handlers.UninstallAppClickListener;
import app.model.UsageItem;
import app.usage.UsageStatsHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DetailOfAppsActivity extends AppCompatActivity {
    public TextView errorView;
    public ImageView updateButton;
    public ImageView backButton;
    public ImageView iconView;
    public TextView sizeView;
    public TextView appNameView;
    public TextView packageNameView;
    public TextView currentVersionView;
    public TextView installDateView;
    public ImageView openButton;
    public ImageView uninstallButton;
    public ImageView permissionButton;
    public ProgressBar progressBar;
    public ImageView dividerView;
    /**
     * Kept in a field; FetchVersionTask reports into this activity's views when it finishes.
     */
    public FetchVersionTask latestVersionTask;
    public LinearLayout infoLayout;
    public String appName;
    public String packageName;
    public String oldVersion;
    public String installDate;
    public String appSize;
    public String permissions;
    /**
     * -1 means no list position was supplied, and onActivityResult then removes nothing.
     */
    public int index = -1;
    /**
     * Passed to getPackageSessions; 0 when the extra is absent.
     */
    public int day;
    /**
     * Stays null when the permission extra is missing or empty.
     */
    public List<String> permissionList;
    public Context context;


    @Override
    public void onBackPressed() {
        finish();
        AppExitHelper.exit();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is added before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pratham_activity_detail_of_apps);

        RelativeLayout layoutStayInventory = findViewById(R.id.adMobView11);
        AdBannerLoader adBannerLoaderStayInventory = (new AdBannerLoader(this, layoutStayInventory));
        adBannerLoaderStayInventory.load();

        // The activity itself, kept for Glide and toasts.
        context = this;
        // The four row containers are fields declared near the end of the class.
        layout1 = (LinearLayout)findViewById(R.id.lay1);
        layout2 = (LinearLayout)findViewById(R.id.lay2);
        layout3 = (LinearLayout)findViewById(R.id.lay3);
        layout4 = (LinearLayout)findViewById(R.id.lay4);
        errorView = (TextView)findViewById(R.id.text_dtdl_app_error);
        updateButton = (ImageView)findViewById(R.id.button_dtdl_new_ver);
        backButton = (ImageView)findViewById(R.id.back);
        infoLayout = (LinearLayout)findViewById(R.id.info_bg);
        dividerView = (ImageView)findViewById(R.id.devider);
        progressBar = (ProgressBar)findViewById(R.id.pb_dtdl_check_ver);
        sizeView = (TextView)findViewById(R.id.text_dtdl_app_size);
        appNameView = (TextView)findViewById(R.id.text_dtdl_app_name);
        packageNameView = (TextView)findViewById(R.id.text_dtdl_app_pkg);
        currentVersionView = (TextView)findViewById(R.id.text_dtdl_app_current_ver);
        installDateView = (TextView)findViewById(R.id.text_dtdl_install_date);
        permissionButton = (ImageView)findViewById(R.id.button_dtdl_app_permission);
        openButton = (ImageView)findViewById(R.id.button_dtdl_app_open);
        uninstallButton = (ImageView)findViewById(R.id.button_dtdl_app_unistall);
        iconView = (ImageView)findViewById(R.id.image_dtdl_app_icon);

        backButton.setOnClickListener(new DetailOfAppsBackListener(this));

        Intent intent = getIntent();
        appName = intent.getStringExtra("app_name");
        packageName = intent.getStringExtra("package_name");
        oldVersion = intent.getStringExtra("old_version");
        installDate = intent.getStringExtra("install_date");
        permissions = intent.getStringExtra("permission");
        index = intent.getIntExtra("index", -1);
        day = intent.getIntExtra("day", 0);

        // An empty string is treated like a missing extra. split drops trailing empty pieces, so
        // "a,b," gives [a, b], while "a,,b" keeps an empty middle entry.
        if ( permissions != null && !"".equalsIgnoreCase(permissions) ) {
            String[] permissionNames = permissions.split(",");
            permissionList = new ArrayList<>();
            permissionList = new ArrayList<>();
            for ( String s : permissionNames )
                permissionList.add(s);

        }

        appSize = intent.getStringExtra("app_size");

        appNameView.setText(appName);
        packageNameView.setText(packageName);
        currentVersionView.setText(oldVersion);
        sizeView.setText(appSize);
        installDateView.setText(installDate);

        // Glide.with on the activity ties the icon load to its lifecycle, and the icon is
        // cross-faded in.
        RequestBuilder<Drawable> iconRequest = Glide.with(context).load(AppUtils.getAppIcon(context, packageName));
        DrawableTransitionOptions transition = new DrawableTransitionOptions();
        transition.crossFade();
        iconRequest.transition(transition);
        iconRequest.into(iconView);

        // Sessions load in the background and need packageName, which is read just above.
        new LoadPermissionsTask(this).execute(packageName);

        latestVersionTask = new FetchVersionTask();
        // Started after the session task; each task reports back on its own.
        latestVersionTask.execute(packageName);

        permissionButton.setOnClickListener(new PermissionInfoClickListener(this));
        updateButton.setOnClickListener(new OpenAppClickListener(this));

        // This is null when the package has no launchable activity. The button is then dimmed to
        // half opacity and made unclickable instead of getting a listener.
        Intent startAppIntent = getPackageManager().getLaunchIntentForPackage(packageName);

        if ( startAppIntent == null ) {
            openButton.setClickable(false);
            openButton.setAlpha(0.5f);
        } else {
            openButton.setOnClickListener(new StartActivityClickListener(this, startAppIntent));
        }

        uninstallButton.setOnClickListener(new UninstallAppClickListener(this));


        // Screen size in pixels, used to scale the layout from a 1080x1920 design.
        int data_images = getResources().getDisplayMetrics().widthPixels;
        // Widths scale by 1080 and heights by 1920.
        int main_images= getResources().getDisplayMetrics().heightPixels;

        // On a 720 by 1280 screen the back button is 80*720/1080 = 53 px square and the icon is
        // 172 by 155 px, with integer division truncating.
        LinearLayout.LayoutParams parmas=new LinearLayout.LayoutParams(80*data_images/1080,80*data_images/1080);
        backButton.setLayoutParams(parmas);
        LinearLayout.LayoutParams parmas_img=new LinearLayout.LayoutParams(259*data_images/1080,233*main_images/1920);
        iconView.setLayoutParams(parmas_img);
        // On that same screen the info block becomes 682 by 414 px, centred, with a 26 px top
        // margin.
        LinearLayout.LayoutParams parmas_in=new LinearLayout.LayoutParams(1024*data_images/1080,621*main_images/1920);
        parmas_in.gravity=Gravity.CENTER;
        parmas_in.topMargin=(40*main_images/1920);
        infoLayout.setLayoutParams(parmas_in);
        LinearLayout.LayoutParams parmas_img_dev=new LinearLayout.LayoutParams(951*data_images/1080,5*main_images/1920);
        dividerView.setLayoutParams(parmas_img_dev);
        LinearLayout.LayoutParams parmas_lay1=new LinearLayout.LayoutParams(1024*data_images/1080,154*main_images/1920);
        parmas_lay1.gravity=Gravity.CENTER;
        layout1.setLayoutParams(parmas_lay1);
        // One params object is shared by rows two to four, so they get identical size and top
        // margin, and changing it later affects all three.
        LinearLayout.LayoutParams parmas_lay_c=new LinearLayout.LayoutParams(1024*data_images/1080,154*main_images/1920);
        parmas_lay_c.gravity=Gravity.CENTER;
        parmas_lay_c.topMargin=(30*main_images/1920);
        layout2.setLayoutParams(parmas_lay_c);
        layout3.setLayoutParams(parmas_lay_c);
        layout4.setLayoutParams(parmas_lay_c);

        // All four buttons share one params object and therefore one size.
        LinearLayout.LayoutParams parmas_btn=new LinearLayout.LayoutParams(256*data_images/1080,81*main_images/1920);
        updateButton.setLayoutParams(parmas_btn);
        permissionButton.setLayoutParams(parmas_btn);
        uninstallButton.setLayoutParams(parmas_btn);
        openButton.setLayoutParams(parmas_btn);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 102 returning RESULT_OK acts; other results leave the screen open.
        if ( requestCode == 102 && resultCode == Activity.RESULT_OK ) {
            if ( index != -1 ) {
                // Passes index to the shared apps list's remove, then shows the uninstall message
                // and finishes.
                Welcome_Activity.apps.remove(index);
                AppUtils.showToast(context, getResources().getString(R.string.uninstall_content));
                finish();
            }
        }
    }

    /**
     * Loads the package's usage sessions for day on a worker thread and filters them on the main
     * thread.
     */
    public class LoadPermissionsTask extends AsyncTask<String, Integer, List<UsageItem>> {
        /**
         * Weak, so the task does not keep the context reachable; onPostExecute skips all work once
         * it has been cleared.
         */
        public final WeakReference<Context> contextRef;

        public LoadPermissionsTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public List<UsageItem> doInBackground(String... params) {
            // day is read from the activity at the time the task runs.
            return UsageStatsHelper.instance.getPackageSessions(contextRef.get(), params[0], day);
        }

        @Override
        public void onPostExecute(List<UsageItem> itemModels) {
            if ( contextRef.get() != null ) {
                List<UsageItem> itemArray = new ArrayList<>();
                for ( UsageItem itemModel : itemModels ) {
                    // Event types 7 and 0 are skipped.
                    if ( itemModel.eventType != 7  && itemModel.eventType != 0) {
                        // Type 2 is added once more as a copy marked with type -1.
                        if ( itemModel.eventType == 2 ) {
                            UsageItem paused = itemModel.copy();
                            paused.eventType = -1;
                            itemArray.add(paused);
                        }

                        // For each type 2 item the -1 copy comes before the original; for example,
                        // types [1, 2, 7, 0] become [1, -1, 2].
                        itemArray.add(itemModel);
                    }
                }
                // The filtered list is handed to AppUtils.displayItems.
                AppUtils.displayItems(itemArray);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class FetchVersionTask extends AsyncTask<String, String, String> {
        /**
         * Explicit reference to the enclosing activity.
         */
        public final DetailOfAppsActivity outer = DetailOfAppsActivity.this;

        @Override
        public String doInBackground(String... params) {
            // An empty result stands for not found or failed.
            String version = "";

            try {
                // Requests the package's page in English; the 30000 ms timeout is 30 seconds.
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + params[0] + "&hl=en");
                connection.timeout(30000);
                Validate.notNull("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                        "User agent must not be null");
                // User-Agent and Referer are set as request headers before the fetch.
                connection.request().header("User-Agent",
                        "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                Validate.notNull("http://www.google.com", "Referrer must not be null");
                connection.request().header("Referer", "http://www.google.com");

                // The first element matching this positional CSS selector is taken; when nothing
                // matches, version stays empty.
                Element versionElement = connection.get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first();
                if ( versionElement != null ) {
                    version = versionElement.text();
                }
            } catch (IOException e) {
                // On network failure the stack trace is logged and MarkUnavailableTask is posted
                // to the UI thread, and the empty version is still returned.
                e.printStackTrace();
                runOnUiThread(new MarkUnavailableTask(this));
            }

            return version;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String version) {
            super.onPostExecute(version);

            // The check spinner is hidden in every case.
            progressBar.setVisibility(View.INVISIBLE);
            if (version != null && !"".equalsIgnoreCase(version) ) {
                errorView.setText(version);
            }

            // An empty version shows Not Available and disables the button. A literal Not
            // Available, or a case-insensitive match with oldVersion, also disables it. Anything
            // else enables it and shakes it for 1000 ms; for example, installed 1.2.0 against
            // 1.3.0 enables it, but against 1.2.0 it does not. The button is made visible in every
            // branch.
            if (version.equalsIgnoreCase("")) {
                errorView.setText("Not Available");
                updateButton.setEnabled(false);
                updateButton.setVisibility(View.VISIBLE);
            } else if(version.equalsIgnoreCase("Not Available") || oldVersion.equalsIgnoreCase(version)){
                updateButton.setEnabled(false);
                updateButton.setVisibility(View.VISIBLE);
            } else {
                updateButton.setEnabled(true);
                updateButton.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Shake)
                        .duration(1000)
                        .playOn(updateButton);

            }
        }
    }
    /**
     * The four row containers that onCreate sizes.
     */
    public LinearLayout layout4,layout1,layout2,layout3;
    @Override
    public void onResume() {
        super.onResume();
    }
}
