/*
 * When a usage row is tapped, opens the detail screen for that row's package, passes along the
 * screen's current sortOrder, and animates the row icon into the new screen where the platform
 * allows it.
 */
package app.handlers;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityOptionsCompat;

import app.model.UsageItem;
import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;
import com.ObreLin.starGuide.All_Activity.ScanDetailAppsActivity;

public class OpenAppDetailListener implements View.OnClickListener {

    private final UsageItem data;
    private final AppsUsage_Screen.UsageAdapter.UsageViewHolder row;

    public OpenAppDetailListener(AppsUsage_Screen.UsageAdapter.UsageViewHolder row, UsageItem item) {
        this.row = row;
        this.data = item;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(row.adapter.screen, ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", data.packageName);
        // sortOrder travels as the "day" extra, and "status" is always the string "0" from this
        // listener.
        i.putExtra("day", row.adapter.screen.sortOrder);
        i.putExtra("status", "0");

        ComponentActivity activity = row.adapter.screen;
        // The icon is the shared element; its name "profile" must match the transition name in the
        // detail screen for the animation to pair them, and the result comes back with request
        // code 1.
        ImageView icon = row.iconView;
        // shared-element transition on the icon where the platform supports it
        activity.startActivityForResult(
                i,
                1,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? new ActivityOptionsCompat.ActivityOptionsCompatImpl(ActivityOptions.makeSceneTransitionAnimation(activity, icon, "profile"))
                        : new ActivityOptionsCompat()).toBundle()
        );
    }
}
