/*
 * Click handler, attached by ViewDataDialog to its cancel text, that sets the zoom_out animation
 * on the dialog's mainLayout and then dismisses the dialog.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ObreLin.starGuide.R;

public class CancelClickListener implements View.OnClickListener {

    public final ViewDataDialog dialog;


    public CancelClickListener(ViewDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(dialog.context, R.anim.zoom_out);
        dialog.mainLayout.setAnimation(anim);
        dialog.dismiss();
    }
}
