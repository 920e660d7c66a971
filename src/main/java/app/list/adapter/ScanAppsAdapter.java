/*
 * Backs the scan result list. setApps copies the entries, sorts them by name and refreshes the
 * list. Each bind sizes views in proportion to screen width, fills in icon and texts, and attaches
 * three listeners. Row taps open the detail screen, the more icon reports its position to the
 * PositionListener, and the up icon can collapse the row. A row is drawn expanded only when its
 * position equals the static selectedPosition, which ExpandListener resets to -1.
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

import app.callback.PositionListener;
import app.model.AppEntry;

import com.ObreLin.starGuide.All_Activity.ScanApksActivity;
import com.ObreLin.starGuide.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanAppsAdapter extends RecyclerView.Adapter<ScanAppsAdapter.ScanAppHolder> {

    public ScanApksActivity activity;
    public final List<AppEntry> apps = new ArrayList<>();
    public PositionListener listener;
    /**
     * Static, so every instance of this adapter shares it. -1 means no row is expanded. It stores
     * a position, not an app, so after setApps replaces or reorders the list it can point at a
     * different entry.
     */
    public static int selectedPosition = -1;

    public ScanAppsAdapter(ScanApksActivity activity, PositionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ScanAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the parent's layout params,
        // and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan, parent, false);
        return new ScanAppHolder(view);
    }

    @Override
    public void onBindViewHolder(ScanAppHolder holder, int position) {
        // Every size below is screenWidth * n / 1080 in integer math. For example the 125 icon is
        // 125 px on a 1080-wide screen and 83 px on a 720-wide one.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth * 125) / 1080, (screenWidth * 125) / 1080);
        holder.appIcon.setLayoutParams(params);
        holder.upIcon.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 64) / 1080, (screenWidth * 62) / 1080));
        holder.moreIcon.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 120) / 1080, (screenWidth * 120) / 1080));
        holder.extraText.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 196) / 1080, (screenWidth * 71) / 1080));
        // Sizes are reset on every bind because holders are reused between rows.
        holder.collapsedLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth * 234) / 1080));
        holder.expandedLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth * 155) / 1080));

        // position must be within apps, otherwise get throws IndexOutOfBoundsException.
        AppEntry app = apps.get(position);
        holder.nameView.setText(app.name);
        holder.appIcon.setImageDrawable(app.icon);

        holder.versionView.setText(app.version);

        holder.installTimeView.setText(app.installTime);

        holder.sizeView.setText(app.size);

        holder.newVersionView.setText(app.newVersion);

        LinearLayout.LayoutParams linearLayoutParams;

        // If the current position is selected, show the expanded view
        if (selectedPosition == position) {
            holder.expandedLayout.setVisibility(View.VISIBLE);
            linearLayoutParams = new LinearLayout.LayoutParams((screenWidth * 1024) / 1080, (screenWidth * 415) / 1080);

        } else {
            holder.expandedLayout.setVisibility(View.GONE);
            linearLayoutParams = new LinearLayout.LayoutParams((screenWidth * 1024) / 1080, (screenWidth * 278) / 1080);
        }
        linearLayoutParams.gravity = Gravity.CENTER;
        holder.listLayout.setLayoutParams(linearLayoutParams);

        // Set click listener on item view
        holder.itemView.setOnClickListener(new ScanAppClickListener(this, app));

        // Set click listener on more options button
        holder.moreIcon.setOnClickListener(new ScanPositionListener(this, position));

        // Set click listener on toggle expansion button
        holder.upIcon.setOnClickListener(new ExpandListener(this, position, holder, screenWidth));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Copies the given list's elements into apps, so later edits to the caller's list don't show.
     * A null list throws after the old rows are already cleared.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setApps(List<AppEntry> list) {
        apps.clear();
        apps.addAll(list);

        // Raw Comparator that casts to AppEntry. String.compareTo is case-sensitive, so "Zoom"
        // sorts before "adb". A null name throws. The sort is stable, so equal names keep their
        // input order.
        Collections.sort(this.apps, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                AppEntry firstApp = (AppEntry) first;
                AppEntry secondApp = (AppEntry) second;
                return firstApp.name.compareTo(secondApp.name);
            }
        });

        // The full refresh rebinds every row, which also reapplies the expanded state from
        // selectedPosition.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per holder so binds can reuse them.
     */
    public class ScanAppHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public TextView nameView;
        public TextView versionView;
        public TextView installTimeView;
        public TextView sizeView;
        public TextView newVersionView;
        public ImageView upIcon;
        public ImageView moreIcon;
        public ImageView extraText;
        public LinearLayout collapsedLayout;
        public LinearLayout expandedLayout;
        public LinearLayout listLayout;

        public ScanAppHolder(View itemView) {
            super(itemView);

            upIcon = itemView.findViewById(R.id.ic_up);
            moreIcon = itemView.findViewById(R.id.more_list);
            expandedLayout = itemView.findViewById(R.id.lay2);
            extraText = itemView.findViewById(R.id.customText4);
            collapsedLayout = itemView.findViewById(R.id.lay1);
            listLayout = itemView.findViewById(R.id.list_lay);
            appIcon = itemView.findViewById(R.id.ic_sc_app);
            nameView = itemView.findViewById(R.id.text_sc_app_name);
            versionView = itemView.findViewById(R.id.text_sc_app_version);
            installTimeView = itemView.findViewById(R.id.text_sc_app_install_time);
            sizeView = itemView.findViewById(R.id.text_sc_app_size);
            newVersionView = itemView.findViewById(R.id.text_sc_app_new_ver);
        }
    }
}
