/*
 * Click handler that opens SelectOptionActivity from the welcome screen with a new explicit Intent
 * each time. The welcome activity is not finished, so it stays on the back stack.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.SelectOptionActivity;
import com.ObreLin.starGuide.All_Activity.Welcome_Activity;

public class WelcomeToSelectClickListener implements View.OnClickListener {
    public final Welcome_Activity activity;

    public WelcomeToSelectClickListener(Welcome_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SelectOptionActivity.class);
        activity.startActivity(intent);
    }
}
