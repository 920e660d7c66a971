/*
 * Lists only the system apps from the shared list that Welcome_Activity fills in the background.
 * onCreate counts system and user entries for the header label and attaches an adapter over an
 * empty list. onResume, which follows onCreate and every return to the screen, rebuilds that list
 * from the shared one, so entries loaded after the screen opened appear on the next resume.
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

import app.handlers.SystemAppsBackClickListener;
import app.list.adapter.SystemAppsAdapter;
import app.model.AppEntry;

import app.ads.AdBannerLoader;

import java.util.ArrayList;
import java.util.List;

public class SystemInstalledAppsActivity extends AppCompatActivity {

    public RecyclerView appsList;

    public SystemAppsAdapter appAdapter;
    public TextView sizeText;
    public ImageView backButton;

    public  List<AppEntry> apps ;
    public Context context;

    public int systemAppCount= 0;
    public int userAppCount= 0;


    public void onBackPressed() {
	    finish();
        AppExitHelper.exit();

    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_system_installed);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.adMobView11);
        (new AdBannerLoader(SystemInstalledAppsActivity.this, layout)).load();
        context = SystemInstalledAppsActivity.this;

        sizeText = findViewById(R.id.txt_size);
        backButton = findViewById(R.id.back);
        try{
            // A null entry in the shared list throws here; the catch prints the trace and leaves
            // the label without a count. For example, 40 entries with 12 system ones show "System
            // Apps 12".
            if (Welcome_Activity.apps != null) {
                for (int i = 0; i < Welcome_Activity.apps.size(); i++) {
                    if (Welcome_Activity.apps.get(i).isSystem){
                        systemAppCount ++;
                    }else {
                        userAppCount ++;
                    }
                }
                this.sizeText.setText("System Apps "+systemAppCount);
            }
        }catch (NullPointerException exception){
            exception.printStackTrace();
        }

        appsList = findViewById(R.id.rv_apps_system);

        this.appAdapter = new SystemAppsAdapter(this);
        this.apps = new ArrayList();
        this.appAdapter.setApps(this.apps);
        this.appsList.setAdapter(this.appAdapter);
        this.appsList.setLayoutManager(new GridLayoutManager(this.context, 1));

        backButton.setOnClickListener(new SystemAppsBackClickListener(this));

        final int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;

        // Scales an 80 px size meant for a 1080 px wide screen: a width of 720 gives 57600 / 1080
        // = 53 after integer division. These are LinearLayout params, so they fit only if the
        // button's parent is a LinearLayout.
        final int deviceWidth = (80 * width) / 1080;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(deviceWidth, deviceWidth);
        backButton.setLayoutParams(layoutParams);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared first so that repeated resumes do not add duplicates.
        apps.clear();
        if (Welcome_Activity.apps != null)
        {
            AppEntry app;
            for (int i = 0; i < Welcome_Activity.apps.size(); i++){
                app = Welcome_Activity.apps.get(i);
                if (app.isSystem == true){
                    // index records the entry's position in the shared list. The AppEntry object
                    // is shared, so this write is visible wherever that entry is held.
                    app.index = i;
                    apps.add(app);
                }
            }
            appAdapter.setApps(apps);
        }
    }



}
