/*
 * Lists system apps. setApps copies the entries, sorts them by name and refreshes the list. Each
 * bind scales the row and icon to screen width, fills in icon, name, version, size and install
 * time, and attaches a click listener that opens the detail screen. There is no expand state, so
 * every row gets the same size.
 */
package app.list.adapter;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppEntry;

import com.ObreLin.starGuide.All_Activity.SystemInstalledAppsActivity;
import com.ObreLin.starGuide.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SystemAppsAdapter extends RecyclerView.Adapter<SystemAppsAdapter.SystemAppHolder> {

    public SystemInstalledAppsActivity activity;
    /**
     * Only setApps changes this list, and it follows every change with a full refresh.
     */
    public final List<AppEntry> apps = new ArrayList<>();

    public SystemAppsAdapter(SystemInstalledAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public SystemAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_st, parent, false);
        return new SystemAppHolder(view);
    }

    @Override
    public void onBindViewHolder(SystemAppHolder holder, int position) {
        // Sizes are screenWidth * n / 1080 in integer math. On a 720-wide screen the row is 682 by
        // 220 px and the icon 83 px square.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int displayWidth = metrics.widthPixels;

        // Set the item container layout
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                (displayWidth * 1024) / 1080,
                (displayWidth * 330) / 1080
        );
        listParams.gravity = Gravity.CENTER;
        // Applied on every bind, since holders are reused between rows.
        holder.listLayout.setLayoutParams(listParams);

        // Set the app icon size (responsive scaling)
        LinearLayout.LayoutParams appIconParams = new LinearLayout.LayoutParams(
                (displayWidth * 125) / 1080,
                (displayWidth * 125) / 1080
        );
        holder.iconView.setLayoutParams(appIconParams);

        // Bind data to views
        AppEntry app = apps.get(position);
        holder.iconView.setImageDrawable(app.icon);
        holder.nameView.setText(app.name);
        holder.versionView.setText(app.version);
        holder.sizeView.setText(app.size);
        holder.installTimeView.setText(app.installTime);

        // Set click event for item
        holder.itemView.setOnClickListener(new SystemAppClickListener(this, app));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setApps(List<AppEntry> newApps) {
        // The caller's list is copied, so later edits to it don't reach the adapter. A null list
        // throws after the old rows are already cleared.
        apps.clear();
        apps.addAll(newApps);
        // The comparison is case-sensitive, so uppercase initials sort before lowercase ones, and
        // a null name throws. The sort is stable, so equal names keep their input order.
        Collections.sort(apps, new Comparator<AppEntry>() {
            @Override
            public int compare(AppEntry app1, AppEntry app2) {
                return app1.name.compareTo(app2.name); // Sort by app name alphabetically
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per holder so binds can reuse them.
     */
    public class SystemAppHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public LinearLayout listLayout;
        public TextView nameView;
        public TextView versionView;
        public TextView sizeView;
        public TextView installTimeView;

        public SystemAppHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_st_app);
            listLayout = itemView.findViewById(R.id.list_lay);
            nameView = itemView.findViewById(R.id.txt_st_app_name);
            versionView = itemView.findViewById(R.id.txt_st_app_version);
            installTimeView = itemView.findViewById(R.id.txt_st_app_install_time);
            sizeView = itemView.findViewById(R.id.txt_st_app_size);
        }
    }
}
