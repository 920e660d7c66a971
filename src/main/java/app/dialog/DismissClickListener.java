/*
 * Click handler, attached by ViewDataDialog to its exit image, that sets the zoom_out animation on
 * the dialog's mainLayout and dismisses it, so onCreate must already have set mainLayout.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ObreLin.starGuide.R;

public class DismissClickListener implements View.OnClickListener {


    public final ViewDataDialog dialog;


    public DismissClickListener(ViewDataDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Animation anim = AnimationUtils.loadAnimation(dialog.context, R.anim.zoom_out);
        dialog.mainLayout.setAnimation(anim);
        dialog.dismiss();
    }
}
