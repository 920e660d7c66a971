/*
 * Reacts to a Dexter multi-permission check on the welcome screen. Once every permission is
 * granted and the "str_approved" preference is not yet "approved", it shows a confirm dialog that
 * cannot be cancelled. Yes saves the approval, checks the usage-stats app op, and sends the user
 * to usage access settings when the op is not allowed. No closes the app. Nothing happens when any
 * permission is denied or the approval is already stored.
 */
package app.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.ObreLin.starGuide.All_Activity.Welcome_Activity;
import com.ObreLin.starGuide.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionsCheckListener implements MultiplePermissionsListener {
    public final Welcome_Activity activity;

    public PermissionsCheckListener(Welcome_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            // Stored on the activity so the Yes handler reads the same prefs instance.
            activity.prefs = PreferenceManager.getDefaultSharedPreferences(activity.context);
            // Compared ignoring case, with an empty default, so a missing key shows the dialog.
            if (!activity.prefs.getString("str_approved", "").equalsIgnoreCase("approved")) {
                View popup = LayoutInflater.from(activity).inflate(R.layout.confirm_update_dialog, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setView(popup);
                // Back presses and outside taps cannot dismiss it, so the user must choose Yes or
                // No.
                dialogBuilder.setCancelable(false);
                AlertDialog dialog = dialogBuilder.create();
                // A transparent window background means only the inflated layout's own background
                // shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                View yesBtn = popup.findViewById(R.id.dial_yes);
                View noBtn = popup.findViewById(R.id.dial_no);

                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor edit = activity.prefs.edit();
                        edit.putString("str_approved", "approved");
                        // commit writes synchronously, so the approval is stored before the
                        // settings screen opens; its boolean result is ignored.
                        edit.commit();

                        dialog.dismiss();

                        Activity context = activity;

                        int apiLevel = Build.VERSION.SDK_INT;
                        boolean hasPermission = false;

                        try {
                            PackageManager packageManager = context.getPackageManager();
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                            // At API 19 and below, mode stays 0, which equals MODE_ALLOWED, so
                            // hasPermission becomes true and no settings screen opens.
                            AppOpsManager appOpsManager = apiLevel > Build.VERSION_CODES.KITKAT ? (AppOpsManager) context.getSystemService("appops") : null;
                            // usage access counts as granted when the app op mode is MODE_ALLOWED
                            int mode = apiLevel > Build.VERSION_CODES.KITKAT ? appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName) : 0;
                            hasPermission = (mode == AppOpsManager.MODE_ALLOWED);
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }

                        // API 20 checks the op but never takes this branch. A
                        // NameNotFoundException leaves hasPermission false, so API 21 and above
                        // opens settings.
                        if (!hasPermission && apiLevel >= 21) {
                            Toast.makeText(context, "Please Allowe for USAGE_ACCESS_SETTINGS", Toast.LENGTH_LONG).show();
                            context.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                        }
                    }
                });

                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        activity.finishAffinity();
                        // Kills the process after finishAffinity clears the task's activities.
                        System.exit(0);
                    }
                });

                dialog.show();
            }
        }
    }

    /**
     * Empty: no rationale is shown, and the token is neither continued nor cancelled here.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
    }
}
