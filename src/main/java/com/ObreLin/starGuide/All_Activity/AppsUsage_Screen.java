/*
 * Screen listing per-app usage statistics in a RecyclerView, with each row showing name, total
 * time, last use, session count and share of the overall total. onCreate binds views and
 * listeners. Only on KitKat or later with usage access granted does it also call loadUsage and
 * start AlarmService. loadUsage reads the saved sort index, shows its label and runs
 * LoadUsageTask, which builds the sorted list off the main thread. That task's onPostExecute
 * recomputes totalUsage, updates the header and replaces the adapter's list, and each row bind
 * then divides the item's time by that shared total.
 */
package com.ObreLin.starGuide.All_Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import common.util.AppUtils;

import com.ObreLin.starGuide.R;
import com.ObreLin.starGuide.Service.AlarmService;

import app.ads.AdBannerLoader;
import app.handlers.AppsUsageBackListener;
import app.handlers.AppsUsageRefreshListener;
import app.handlers.OpenAppDetailListener;
import app.handlers.ShowSortDialogListener;
import app.handlers.ShowUsageDialogListener;
import app.model.UsageItem;
import app.usage.PreferenceHolder;
import app.usage.UsageStatsHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppsUsage_Screen extends AppCompatActivity {
    public UsageAdapter adapter;
    /**
     * Sum of totalTime over items with positive time, rebuilt on every load; every row's progress
     * bar divides by it.
     */
    public long totalUsage;
    /**
     * Second argument to the load task; only read in this class, so it stays 0 unless other code
     * assigns it.
     */
    public int sortOrder;
    public PackageManager packageManager;
    public RecyclerView recyclerView;
    public TextView spinnerView;
    public LinearLayout sortGroupLayout;
    public ImageView backButton;
    public TextView sortNameView;
    public TextView totalUsageView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout detailUsageLayout;

    @Override
    public void onBackPressed() {
        // Finishes this screen and then calls the shared exit helper, instead of the default back
        // handling.
        finish();
        AppExitHelper.exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_usage);
        // The banner ad is loaded into the adMobView11 container.
        RelativeLayout layoutStayInventory = findViewById(R.id.adMobView11);
        AdBannerLoader adBannerLoaderStayInventory = (new AdBannerLoader(this, layoutStayInventory));
        adBannerLoaderStayInventory.load();
        packageManager = getPackageManager();

        // Sorting options
        ImageView sortButton = findViewById(R.id.ic_sort);
        backButton = findViewById(R.id.back);
        sortGroupLayout = (LinearLayout) findViewById(R.id.ll_usage_sort_group);
        sortNameView = (TextView)findViewById(R.id.sort_name);
        totalUsageView = (TextView)findViewById(R.id.text_usage_f_time);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        spinnerView = (TextView)findViewById(R.id.spinner);
        detailUsageLayout = (LinearLayout)findViewById(R.id.ll_detail_usage);

        adapter = new UsageAdapter();
        recyclerView = (RecyclerView)findViewById(R.id.list);
        // Vertical and not reversed, so the first item of the sorted list sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerView.setAdapter(adapter);


        // The detail panel and pull-to-refresh are enabled only with usage access. The back button
        // gets its listener either way.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && UsageStatsHelper.instance.hasUsageAccess(this) ) {
            detailUsageLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(true);
        }
        backButton.setOnClickListener(new AppsUsageBackListener(this));

        // Attached regardless of access; whether a pull can trigger it depends on the enabled
        // state, which is set to true above only with access.
        refreshLayout.setOnRefreshListener(new AppsUsageRefreshListener(this));

        spinnerView.setOnClickListener(new ShowUsageDialogListener(this));


        // Same version and access check as above, evaluated again; without access the sort group
        // gets no click listener.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && UsageStatsHelper.instance.hasUsageAccess(this) ) {
            sortGroupLayout.setOnClickListener(new ShowSortDialogListener(this));
        }

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && UsageStatsHelper.instance.hasUsageAccess(this) ) {
            // Without access nothing is loaded here and the service is not started, so the list
            // stays empty.
            loadUsage();
            startService(new Intent(this, AlarmService.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ( !UsageStatsHelper.instance.hasUsageAccess(this) ) {
            // This only hides the panel; it is made visible only in onCreate, so access granted
            // after creation does not reveal it on resume.
            detailUsageLayout.setVisibility(View.GONE);
        }
    }

    public void loadUsage() {
        if ( UsageStatsHelper.instance.hasUsageAccess(this) ) {
            // Hidden while loading; onPostExecute makes it visible again.
            recyclerView.setVisibility(View.INVISIBLE);

            // Sorting
            int sortList = PreferenceHolder.prefs.getInt("sort_list", 0);
            // The stored index selects a label from the sort string array, so it must lie within
            // that array; for example, the default 0 shows the first label.
            sortNameView.setText(getResources().getStringArray(R.array.sort)[sortList]);

            LoadUsageTask task = new LoadUsageTask();
            // Order matters: doInBackground reads params[0] as the sort index and params[1] as the
            // order.
            task.execute(new Integer[]{sortList, sortOrder});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is -1 and RESULT_CANCELED is 0, so only results of RESULT_FIRST_USER (1) and
        // above reload the list.
        if ( resultCode > 0 ) {
            loadUsage();
        }
    }

    public class UsageAdapter extends RecyclerView.Adapter {
        public final AppsUsage_Screen screen = AppsUsage_Screen.this;
        /**
         * Replaced wholesale by LoadUsageTask rather than modified in place.
         */
        public List<UsageItem> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usage, parent, false);
            return new UsageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            UsageViewHolder usageHolder = (UsageViewHolder)holder;

            // Sizes scale from a 1080-pixel-wide design, multiplying before the integer division.
            // On a 720-pixel screen the icon is 125*720/1080 = 83 px with a 33 px left margin, and
            // the row is 682 by 183 px.
            int data_images= getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams paramsimg = new RelativeLayout.LayoutParams(125*data_images/1080, 125*data_images/1080);
            paramsimg.leftMargin=(50*data_images/1080);
            paramsimg.addRule(RelativeLayout.ALIGN_PARENT_START);
            paramsimg.addRule(RelativeLayout.CENTER_VERTICAL);
            usageHolder.iconView.setLayoutParams(paramsimg);

            RelativeLayout.LayoutParams paramsmain = new RelativeLayout.LayoutParams(1024*data_images/1080,275*data_images/1080);
            paramsmain.addRule(RelativeLayout.CENTER_HORIZONTAL);
            usageHolder.layout.setLayoutParams(paramsmain);

            UsageItem itemModel = null;
            if ( items.size() > position ) {
                itemModel = items.get(position);
            }

            usageHolder.appNameView.setText(itemModel.label);
            usageHolder.usageView.setText(AppUtils.formatDuration(itemModel.totalTime));

            // A new formatter is made per bind. The line reads as date and 24-hour time, then a
            // middle dot, then the session count and the times label.
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
            usageHolder.timeView.setText(String.format(Locale.getDefault(), "%s \u00b7 %d %s",
                    simpleTimeFormat.format(new Date(itemModel.lastUsed)), itemModel.longSessions, getResources().getString(R.string.times_only)));

            String formatedDataUsage = AppUtils.formatBytes(itemModel.dataUsage);
            usageHolder.dataUsageView.setText(String.format(Locale.getDefault(), "%s", formatedDataUsage));
            // The data usage text is filled in, but the view is then hidden.
            usageHolder.dataUsageView.setVisibility(View.GONE);

            // Guards the division below when no item had positive time.
            if ( totalUsage > 0 ) {
                // The percentage is computed in long before the int cast; for example, 30 minutes
                // of a 120-minute total gives 100*1800000/7200000 = 25.
                usageHolder.progressBar.setProgress((int) (100 * itemModel.totalTime / totalUsage));
            } else {
                usageHolder.progressBar.setProgress(0);
            }

            // The image loader refuses to start without an activity.
            AppsUsage_Screen screen = AppsUsage_Screen.this;
            if (screen == null) {
                throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            }
            // The Glide request is built from the activity's request manager, so the load follows
            // this activity's lifecycle. Fetched icons are cached on disk in all forms and
            // cross-faded into the row's image.
            RequestBuilder<Drawable> request = Glide.get(screen).requestManagerRetriever.get(screen)
                    .load(AppUtils.getAppIcon(AppsUsage_Screen.this, itemModel.packageName))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            DrawableTransitionOptions transition = new DrawableTransitionOptions();
            transition.crossFade();
            request.transition(transition);
            request.into(usageHolder.iconView);

            UsageItem finalItemModel = itemModel;
            // A fresh listener is set on each bind, since a recycled holder gets a different item.
            holder.itemView.setOnClickListener(new OpenAppDetailListener(usageHolder, finalItemModel));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class UsageViewHolder extends RecyclerView.ViewHolder {
            public final UsageAdapter adapter = UsageAdapter.this;

            public RelativeLayout layout;
            public TextView appNameView;
            public TextView usageView;
            public TextView timeView;
            public TextView dataUsageView;
            public ProgressBar progressBar;

            public ImageView iconView;

            /**
             * Looks up each child view once per holder, so recycled rows reuse them.
             */
            public UsageViewHolder(@NonNull View itemView) {
                super(itemView);
                layout=itemView.findViewById(R.id.lay);
                appNameView = itemView.findViewById(R.id.app_name);
                usageView = itemView.findViewById(R.id.app_usage);
                timeView = itemView.findViewById(R.id.app_time);
                dataUsageView = itemView.findViewById(R.id.app_data_usage);
                iconView = itemView.findViewById(R.id.app_image);
                progressBar = itemView.findViewById(R.id.pr_detail_app_usage);
            }
        }
    }

    /**
     * Inner class, so its callbacks read and write the activity's views and fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadUsageTask extends AsyncTask<Integer, Integer, List<UsageItem>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the refresh spinner on the main thread before the background work starts.
            refreshLayout.setRefreshing(true);
        }

        @Override
        public List<UsageItem> doInBackground(Integer... params) {
            // Runs on a worker thread; the sort index and order come from loadUsage.
            return UsageStatsHelper.instance.getSortedUsageList(AppsUsage_Screen.this, params[0], params[1]);
        }

        @Override
        public void onPostExecute(final List<UsageItem> itemModels) {
            // Any IllegalStateException thrown in these steps is caught and ignored, and the steps
            // after the throw are skipped.
            try {
                recyclerView.setVisibility(View.VISIBLE);
                // Reset first, so repeated loads do not add onto the previous total.
                totalUsage = 0;

                for ( UsageItem itemModel : itemModels ) {
                    if ( itemModel.totalTime > 0 ) {
                        totalUsage += itemModel.totalTime;
                        packageManager.getLaunchIntentForPackage(itemModel.packageName);
                    }
                }
                // The total string resource is used as the format pattern, with the formatted
                // total as its argument.
                totalUsageView.setText(String.format(getResources().getString(R.string.total), AppUtils.formatDuration(totalUsage)));
                refreshLayout.setRefreshing(false);

                // The list is swapped and the adapter notified on the main thread, after the total
                // is set, so rebinding rows see the new denominator.
                adapter.items = itemModels;
                adapter.notifyDataSetChanged();
            } catch (IllegalStateException e) { }
        }
    }
}
