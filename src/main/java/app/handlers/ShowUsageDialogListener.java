/*
 * Shows the day-filter dialog only when UsageStatsHelper reports usage access for the screen;
 * without it the tap does nothing. The dialog comes from the usage_dialog layout, is sized from
 * screen width, and offers Today and Yesterday options plus a close icon.
 */
package app.handlers;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.usage.UsageStatsHelper;
import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;
import com.ObreLin.starGuide.R;

public class ShowUsageDialogListener implements View.OnClickListener {

    private final AppsUsage_Screen screen;

    public ShowUsageDialogListener(AppsUsage_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (UsageStatsHelper.instance.hasUsageAccess(screen)) {
            Dialog dialog = new Dialog(screen);
            dialog.requestWindowFeature(1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.usage_dialog);

            ImageView imgClose = (ImageView) dialog.findViewById(R.id.close);
            // Dimensions scale 1080-wide pixel values to the real width, e.g. at w = 720 the popup
            // is 720*781/1080 = 520 by 720*416/1080 = 277 px.
            int w = screen.getResources().getDisplayMetrics().widthPixels;
            imgClose.setLayoutParams(new LinearLayout.LayoutParams(
                    w * 72 / 1080,
                    w * 72 / 1080)
            );
            dialog.findViewById(R.id.popup).setLayoutParams(new LinearLayout.LayoutParams(w * 781 / 1080, w * 416 / 1080));
            dialog.findViewById(R.id.line).setLayoutParams(new LinearLayout.LayoutParams(w * 549 / 1080, w * 6 / 1080));

            imgClose.setOnClickListener(new DismissDialogOnClickListener(screen, dialog));
            // Each filter listener changes the screen's sortOrder, reloads and closes the dialog
            // only when the choice differs from the current value.
            dialog.findViewById(R.id.tv_today).setOnClickListener(new TodayFilterListener(screen, dialog));
            dialog.findViewById(R.id.tv_yesterday).setOnClickListener(new YesterdayFilterListener(screen, dialog));

            dialog.show();
        }
    }
}
