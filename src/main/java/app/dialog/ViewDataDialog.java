/*
 * Shows a zoom-animated dialog, sized as a fraction of the screen, that lists either strings or
 * usage sessions. Callers fill items or usageItems after construction and before the dialog is
 * created. onCreate copies items into a PermissionAdapter when mode is 0; otherwise it hands
 * usageItems to a UsageAdapter and shows the usage bar. The exit image and the cancel text each
 * dismiss the dialog through their own listener, which reads its context and mainLayout.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ObreLin.starGuide.R;

import app.list.adapter.PermissionAdapter;
import app.list.adapter.UsageAdapter;
import app.model.ComponentInfo;

import java.util.ArrayList;
import java.util.List;

public class ViewDataDialog extends Dialog {

    public final Context context;

    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public ImageView exitButton;
    public TextView titleView;
    public TextView cancelView;

    public LinearLayout usageBar;

    /**
     * 0 selects the string list; any other value selects the usage list and its bar.
     */
    public final int mode;
    public final String title;
    /**
     * Copied into the adapter in onCreate when mode is 0, so entries added after that are not
     * shown.
     */
    public final List<String> items = new ArrayList<>();
    public final ArrayList<ComponentInfo> usageItems = new ArrayList<>();

    public PermissionAdapter listAdapter;
    public UsageAdapter usageAdapter;


    public ViewDataDialog(Context context, String title, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.title = title;
    }


    private void initView() {

        mainLayout = findViewById(R.id.main_dialog_view);
        exitButton = findViewById(R.id.image_dialog_exit);
        titleView = findViewById(R.id.text_dl_view_title);
        cancelView = findViewById(R.id.text_dl_view_cancel);
        recyclerView = findViewById(R.id.rv_dl_view_data);
        usageBar = findViewById(R.id.ll_dialog_bar_usage);
        // Hidden by default; only the usage mode makes it visible again in onCreate.
        usageBar.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view_data);

        setCanceledOnTouchOutside(true);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Animation zoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);

        // Must run before mainLayout is used below, because the view fields stay null until they
        // are looked up here.
        initView();

        mainLayout.setAnimation(zoomIn);

        int width = 955;
        int height = 1383;
        // Scales a 955 x 1383 design on a 1080 x 1920 reference to the real screen; a 720 x 1280
        // screen gives 636 x 922 pixels. Multiplying before dividing keeps integer precision.
        int MainWidth = Resources.getSystem().getDisplayMetrics().widthPixels * width / 1080;
        int MainHeight = Resources.getSystem().getDisplayMetrics().heightPixels * height / 1920;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MainWidth, MainHeight);
        mainLayout.setLayoutParams(layoutParams);
        // A one-column grid lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        titleView.setText(title);

        int iconSize = 72;
        int marginEnd = 30;
        // Both sizes scale with screen width only: on a 720-pixel-wide screen the exit icon is 48
        // pixels square with a 20-pixel right margin.
        int exitWidth = Resources.getSystem().getDisplayMetrics().widthPixels * iconSize / 1080;
        int margin = Resources.getSystem().getDisplayMetrics().widthPixels * marginEnd / 1080;

        LinearLayout.LayoutParams exitWidthParam = new LinearLayout.LayoutParams(exitWidth, exitWidth);
        exitWidthParam.rightMargin = margin;
        exitWidthParam.gravity = Gravity.CENTER;

        exitButton.setLayoutParams(exitWidthParam);


        if (mode == 0) {
            listAdapter = new PermissionAdapter(context);
            // The strings are copied at this point, so the adapter keeps its own list.
            listAdapter.permissions.addAll(items);
            listAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(listAdapter);
        } else {
            usageBar.setVisibility(View.VISIBLE);
            usageAdapter = new UsageAdapter(context);
            usageAdapter.setRecords(usageItems);
            recyclerView.setAdapter(usageAdapter);
        }


        exitButton.setOnClickListener(new DismissClickListener(this));

        cancelView.setOnClickListener(new CancelClickListener(this));

    }
}
