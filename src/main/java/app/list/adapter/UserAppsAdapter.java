/*
 * Lists user-installed apps. setApps copies the entries, sorts them by name and refreshes the
 * list. Each bind scales views to screen width, fills in icon and texts including update time, and
 * attaches four listeners: share, open details, the more menu and the expand toggle. A row is
 * drawn expanded only when its position equals the static selectedPosition. The constructor also
 * tries to create an ApkFileShare folder on external storage.
 */
package app.list.adapter;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.PositionListener;
import app.model.AppEntry;

import com.ObreLin.starGuide.All_Activity.UserInstalledAppsActivity;
import com.ObreLin.starGuide.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserAppsAdapter extends RecyclerView.Adapter<UserAppsAdapter.UserAppHolder> {

    public UserInstalledAppsActivity activity;
    public PositionListener listener;
    public final List<AppEntry> entryList = new ArrayList<>();
    /**
     * Static, and separate from ScanAppsAdapter's field of the same name. -1 means no row is
     * expanded. It stores a position, so after setApps reorders the list it can point at a
     * different app.
     */
    public static int selectedPosition = -1;

    public UserAppsAdapter(UserInstalledAppsActivity context, PositionListener listener) {
        this.activity = context;
        this.listener = listener;

        // Create APK export directory if not exists
        File dir = new File(Environment.getExternalStorageDirectory() + "/ApkFileShare");
        // mkdir creates only this one folder and no missing parents. The check runs each time an
        // adapter is built.
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    @Override
    public UserAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the parent's layout params,
        // and RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_dl, parent, false);
        return new UserAppHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserAppHolder holder, int position) {
        // Every size below is screenWidth * n / 1080 in integer math.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // Responsive sizing
        int appIconSize = (screenWidth * 125) / 1080;
        // The icon is square, for example 125 px on a 1080-wide screen and 83 px on a 720-wide
        // one.
        holder.appIcon.setLayoutParams(new LinearLayout.LayoutParams(appIconSize, appIconSize));

        holder.upIcon.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 64) / 1080, (screenWidth * 62) / 1080));
        holder.moreIcon.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 120) / 1080, (screenWidth * 120) / 1080));
        holder.shareIcon.setLayoutParams(new LinearLayout.LayoutParams((screenWidth * 196) / 1080, (screenWidth * 71) / 1080));
        holder.collapsedLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth * 234) / 1080));
        holder.expandedLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (screenWidth * 155) / 1080));

        // position must be within entryList, otherwise get throws IndexOutOfBoundsException.
        AppEntry entry = entryList.get(position);

        // Populate app data
        holder.appIcon.setImageDrawable(entry.icon);
        holder.nameView.setText(entry.name);
        holder.versionView.setText(entry.version);
        holder.sizeView.setText(entry.size);
        holder.installTimeView.setText(entry.installTime);
        holder.updateTimeView.setText(entry.updateTime);

        // Set click listener to share the APK
        holder.shareIcon.setOnClickListener(new ShareApkClickListener(this, entry));

        // Handle expanded/collapsed layout
        LinearLayout.LayoutParams listItemParams;
        // An expanded row is 375 units tall and a collapsed one 228. On a 1440-wide screen that is
        // 500 against 304 px.
        if (selectedPosition == position) {
            holder.expandedLayout.setVisibility(View.VISIBLE);
            listItemParams = new LinearLayout.LayoutParams((screenWidth * 1024) / 1080, (screenWidth * 375) / 1080);
        } else {
            holder.expandedLayout.setVisibility(View.GONE);
            listItemParams = new LinearLayout.LayoutParams((screenWidth * 1024) / 1080, (screenWidth * 228) / 1080);
        }
        listItemParams.gravity = Gravity.CENTER;
        holder.listLayout.setLayoutParams(listItemParams);

        // Add click listeners
        holder.itemView.setOnClickListener(new UserAppClickListener(this, entry));
        // The position is fixed when the listener is made. A move without a rebind leaves the old
        // index in the listener.
        holder.moreIcon.setOnClickListener(new UserPositionListener(this, position));
        // The toggle gets this holder and the width it needs to size the row.
        holder.upIcon.setOnClickListener(new SelectionClickListener(this, position, holder, screenWidth));
    }

    @Override
    public int getItemCount() {
        return entryList.size();
    }

    /**
     * The caller's list is copied. A null list throws after the old rows are already cleared.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setApps(List<AppEntry> list) {
        entryList.clear();
        entryList.addAll(list);

        // Sort by app name
        Collections.sort(entryList, new Comparator<AppEntry>() {
            @Override
            public int compare(AppEntry o1, AppEntry o2) {
                // The comparison is case-sensitive, so uppercase initials sort first, and a null
                // name throws. The sort is stable, so equal names keep their input order.
                return o1.name.compareTo(o2.name);
            }
        });
        // The full refresh rebinds every row, which also reapplies the expanded state from
        // selectedPosition.
        notifyDataSetChanged();
    }

    // ViewHolder class
    public class UserAppHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public TextView nameView, versionView, sizeView, installTimeView, updateTimeView;
        public ImageView upIcon, moreIcon, shareIcon;
        public LinearLayout collapsedLayout, expandedLayout, listLayout;

        public UserAppHolder(@NonNull View itemView) {
            super(itemView);
            upIcon = itemView.findViewById(R.id.ic_up);
            moreIcon = itemView.findViewById(R.id.more_list);
            expandedLayout = itemView.findViewById(R.id.lay2);
            collapsedLayout = itemView.findViewById(R.id.lay1);
            listLayout = itemView.findViewById(R.id.list_lay);
            appIcon = itemView.findViewById(R.id.icon_dl_app);
            nameView = itemView.findViewById(R.id.txt_dl_app_name);
            versionView = itemView.findViewById(R.id.txt_dl_app_version);
            sizeView = itemView.findViewById(R.id.txt_dl_app_size);
            installTimeView = itemView.findViewById(R.id.txt_dl_app_install_time);
            updateTimeView = itemView.findViewById(R.id.txt_dl_app_update_time);
            // The view with id txt_share_apk is held as an ImageView. If the layout gives that id
            // to a view that is not an ImageView, this assignment throws ClassCastException.
            shareIcon = itemView.findViewById(R.id.txt_share_apk);
        }
    }

}
