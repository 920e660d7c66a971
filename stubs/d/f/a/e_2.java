// Stand-in for KProgressHUD: a "please wait" dialog with a label.
package d.f.a;

import android.app.ProgressDialog;
import android.content.Context;

public class e_2 {
    public enum b_2 {
        ANNULAR_DETERMINATE
    }

    private final Context context;
    private b_2 style;
    private String label;
    private ProgressDialog dialog;
    public int f = 100;

    public e_2(Context context) {
        this.context = context;
    }

    public e_2 c(b_2 style) {
        this.style = style;
        return this;
    }

    public e_2 b(String label) {
        this.label = label;
        return this;
    }

    public e_2 d() {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(style == b_2.ANNULAR_DETERMINATE
                ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(label);
        dialog.setMax(f);
        dialog.setCancelable(false);
        dialog.show();
        return this;
    }

    public void a() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
