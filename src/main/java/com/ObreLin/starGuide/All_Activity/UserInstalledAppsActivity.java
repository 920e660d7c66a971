/*
 * Lists only the user-installed apps, the entries whose isSystem is false, from the shared
 * Welcome_Activity list, and tracks the selected row. onCreate attaches an adapter over an empty
 * list and sets the header to the user app count. onResume refills that list from the shared one
 * each time the screen returns. onPositionChanged stores the chosen row in UserAppsAdapter's
 * static field and notifies the adapter's observable.
 */
package com.ObreLin.starGuide.All_Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.ObreLin.starGuide.R;

import app.callback.PositionListener;
import app.handlers.UserAppsBackClickListener;
import app.list.adapter.UserAppsAdapter;
import app.model.AppEntry;

import app.ads.AdBannerLoader;

import java.util.ArrayList;
import java.util.List;

public class UserInstalledAppsActivity extends AppCompatActivity implements PositionListener {

    public RecyclerView appsList;


    public UserAppsAdapter appAdapter;
    public  List<AppEntry> apps;
    public Context context;

    public ImageView backButton;
    public TextView sizeText;

    public int systemAppCount= 0;
    public int userAppCount= 0;

    @Override
    public void onPositionChanged(int pos) {
        // selectedPosition is static and shared by every UserAppsAdapter. It is set before mObservable.notifyChanged()
        // runs, so that call sees the new value.
        UserAppsAdapter.selectedPosition = pos;
        appAdapter.mObservable.notifyChanged();
    }

    public void onBackPressed() {
		finish();
        AppExitHelper.exit();
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_installed);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.adMobView11);
        (new AdBannerLoader(UserInstalledAppsActivity.this, layout)).load();
        context = UserInstalledAppsActivity.this;

        this.apps = new ArrayList();
        this.appAdapter = new UserAppsAdapter(this, this);
        this.appAdapter.setApps(this.apps);
        this.appsList = findViewById(R.id.rv_apps_download);
        backButton = findViewById(R.id.back);
        sizeText = findViewById(R.id.txt_size);
        this.appsList.setAdapter(this.appAdapter);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single vertical
        // column.
        this.appsList.setLayoutManager(new GridLayoutManager(this.context, 1));

        try{
            // Here the adapter is attached before this count. If a NullPointerException is thrown,
            // the list still works and only the label stays unset.
            if (Welcome_Activity.apps != null) {
                for (int i = 0; i < Welcome_Activity.apps.size(); i++) {
                    if (Welcome_Activity.apps.get(i).isSystem){
                        systemAppCount ++;
                    }else {
                        userAppCount ++;
                    }
                }
                // For example, 40 entries of which 12 are system show "User Apps 28".
                this.sizeText.setText("User Apps "+userAppCount);
            }
        }catch (NullPointerException exception){
            exception.printStackTrace();
        }

        backButton.setOnClickListener(new UserAppsBackClickListener(this));

        final int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;

        // Integer scaling from a 1080 px design width: a 1080 px screen gives 80 px, and a 540 px
        // screen gives 40 px.
        final int deviceWidth = (80 * width) / 1080;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(deviceWidth, deviceWidth);
        backButton.setLayoutParams(layoutParams);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refilled in place, so the reference the adapter got in onCreate stays valid.
        // Clearing first avoids duplicates across resumes.
        apps.clear();
        if (Welcome_Activity.apps != null)
        {
             AppEntry app ;
            for (int i = 0; i < Welcome_Activity.apps.size(); i++){
                app = Welcome_Activity.apps.get(i);
                if (app.isSystem == false){
                    // index keeps the position in the shared list, which differs from the row here
                    // once system entries are skipped. For example, the third shared entry, coming
                    // after one system entry, gets index 2 but sits in row 1.
                    app.index = i;
                    apps.add(app);
                }
            }
            appAdapter.setApps(apps);
        }
    }

}
