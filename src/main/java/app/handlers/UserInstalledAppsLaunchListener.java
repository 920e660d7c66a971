package app.handlers;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.ObreLin.starGuide.All_Activity.SelectOptionActivity;
import com.ObreLin.starGuide.All_Activity.UserInstalledAppsActivity;
import d.f.a.e_2;

public class UserInstalledAppsLaunchListener implements View.OnClickListener {

    private final SelectOptionActivity activity;

    public UserInstalledAppsLaunchListener(SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        e_2 progressDialog = new e_2(activity);
        progressDialog.c(e_2.b_2.ANNULAR_DETERMINATE);
        progressDialog.b("Please wait");
        progressDialog.f = 100;
        progressDialog.d();
        activity.progressDialog = progressDialog;

        // Created on the UI thread, this Handler runs the runnable there after 2000 ms, while the
        // progress dialog stays up.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // Closes this tap's own dialog; a second tap's dialog is closed by its own
                        // runnable.
                        progressDialog.a();
                        Intent intent = new Intent(activity, UserInstalledAppsActivity.class);
                        activity.launcher.a(intent);
                    }
                },
                2000
        );
    }
}
