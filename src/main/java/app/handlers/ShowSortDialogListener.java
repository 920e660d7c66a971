/*
 * Builds and shows a new sort dialog on each tap from the sort_dialog layout, with a transparent
 * window background and views sized in proportion to screen width. Each of the four sort options
 * gets a listener that saves its choice, reloads the usage list and closes the dialog; the close
 * icon only closes it.
 */
package app.handlers;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ObreLin.starGuide.All_Activity.AppsUsage_Screen;
import com.ObreLin.starGuide.R;

public class ShowSortDialogListener implements View.OnClickListener {

    private final AppsUsage_Screen screen;

    public ShowSortDialogListener(AppsUsage_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(screen);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.sort_dialog);

        ImageView imgColse = (ImageView) dialog.findViewById(R.id.close);
        // Sizes are pixel values for a 1080-wide screen scaled to the real width, multiplying
        // before dividing so integer division truncates only once: at w = 720 the icon is
        // 720*72/1080 = 48 px and the popup 520 by 442.
        int w = screen.getResources().getDisplayMetrics().widthPixels;
        imgColse.setLayoutParams(new LinearLayout.LayoutParams(
                w * 72 / 1080,
                w * 72 / 1080)
        );
        dialog.findViewById(R.id.popup).setLayoutParams(
                new LinearLayout.LayoutParams(
                        w * 781 / 1080,
                        w * 664 / 1080
                )
        );

        // One params object serves all three divider lines, 549/1080 by 6/1080 of the width (366
        // by 4 at w = 720).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w * 549 / 1080, w * 6 / 1080);
        dialog.findViewById(R.id.line).setLayoutParams(params);
        dialog.findViewById(com.karumi.dexter.R.id.line1).setLayoutParams(params);
        dialog.findViewById(R.id.line2).setLayoutParams(params);

        imgColse.setOnClickListener(new CloseDialogListener(screen, dialog));
        dialog.findViewById(R.id.tv_total).setOnClickListener(new SortTotalClickListener(screen, dialog));
        dialog.findViewById(R.id.tv_date).setOnClickListener(new SortDateClickListener(screen, dialog));
        dialog.findViewById(R.id.tv_freq).setOnClickListener(new SortFrequencyClickListener(screen, dialog));
        dialog.findViewById(R.id.tv_mobile).setOnClickListener(new SortMobileClickListener(screen, dialog));
        dialog.show();
    }
}
