// Stand-in for KProgressHUD: a "please wait" dialog with a label.
package com.kaopiz.kprogresshud;

import android.app.ProgressDialog;
import android.content.Context;

public class KProgressHUD {
    public enum Style {
        ANNULAR_DETERMINATE
    }

    private final Context context;
    private Style style;
    private String label;
    private ProgressDialog dialog;
    public int mMaxProgress = 100;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD show() {
        dialog = new ProgressDialog(context);
        // Uses the platform dialog: the determinate style becomes a horizontal bar and other
        // styles a spinner, where KProgressHUD draws its own ring.
        dialog.setProgressStyle(style == Style.ANNULAR_DETERMINATE
                ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(label);
        dialog.setMax(mMaxProgress);
        dialog.setCancelable(false);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
