/*
 * Forwards a click to the select-option activity's onBackPressed, so the on-screen back control
 * follows the same path as the system back key.
 */
package app.handlers;

import android.view.View;

import com.ObreLin.starGuide.All_Activity.SelectOptionActivity;

public class SelectOptionBackListener implements View.OnClickListener {

    private final SelectOptionActivity activity;

    public SelectOptionBackListener(SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
