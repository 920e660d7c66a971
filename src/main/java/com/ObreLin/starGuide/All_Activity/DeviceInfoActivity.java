/*
 * Shows the device's hardware and OS identifiers read from Build, alongside a banner ad and a back
 * button. onCreate does all the work in one pass. It looks up the seven text views, builds a
 * display name from manufacturer and model, maps the release number to a codename, and writes each
 * value once. Pressing Back calls AppExitHelper.exit() before finishing the activity.
 */
package com.ObreLin.starGuide.All_Activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ObreLin.starGuide.R;

import common.util.AppUtils;

import app.ads.AdBannerLoader;
import app.handlers.DeviceInfoBackClickListener;

public class DeviceInfoActivity extends AppCompatActivity {
    public TextView boardText;
    public TextView brandText;
    public TextView deviceText;
    public TextView modelText;
    public TextView nameText;
    public TextView productText;
    public TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);
        setContentView(R.layout.activity_device_info);
        new AdBannerLoader(this,(RelativeLayout)findViewById(R.id.adMobView11)).load();
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new DeviceInfoBackClickListener(this));
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.lay1);
        LinearLayout layout2 = (LinearLayout) findViewById(R.id.lay2);
        LinearLayout layout3 = (LinearLayout) findViewById(R.id.lay3);
        LinearLayout layout4 = (LinearLayout) findViewById(R.id.lay4);
        LinearLayout layout5 = (LinearLayout) findViewById(R.id.lay5);
        LinearLayout layout6 = (LinearLayout) findViewById(R.id.lay6);
        LinearLayout layout7 = (LinearLayout) findViewById(R.id.lay7);
        nameText = (TextView) findViewById(R.id.d_name);
        boardText = (TextView) findViewById(R.id.d_board);
        brandText = (TextView) findViewById(R.id.d_brand);
        deviceText = (TextView) findViewById(R.id.d_device);
        modelText = (TextView) findViewById(R.id.d_model);
        productText = (TextView) findViewById(R.id.d_product);
        versionText = (TextView) findViewById(R.id.d_version);
        String manufacturer = Build.MANUFACTURER;
        String deviceName = Build.MODEL;
        // The check is case-sensitive. With manufacturer "Maker" and model "Maker X1", only the
        // model is capitalized, giving "Maker X1". A model of "X1" instead gets the capitalized
        // manufacturer prepended, giving "Maker X1".
        if (deviceName.startsWith(manufacturer)) {
            deviceName = AppUtils.capitalize(Build.MODEL);
        } else {
            deviceName = AppUtils.capitalize(Build.MANUFACTURER) + " " + Build.MODEL;
        }
        nameText.setText(deviceName);
        boardText.setText(Build.BOARD);
        brandText.setText(Build.BRAND);
        deviceText.setText(Build.DEVICE);
        modelText.setText(Build.MODEL);
        productText.setText(Build.PRODUCT);
        // The regex keeps the first "digits.digits" group and drops the rest, so "4.4.2" becomes
        // 4.4 and "8.1.0" becomes 8.1. A release with no dot, such as "10", does not match, so the
        // whole string is parsed and gives 10.0.
        double release = Double.parseDouble(Build.VERSION.RELEASE.replaceAll("(\\d+[.]\\d+)(.*)", "$1"));
        String versionName;
        // Each range is half-open, so 4.1 up to just below 4.4 is Jelly Bean. Anything below 4.1,
        // and anything from 9.0 up, such as 10.0, falls through to "Unsupported".
        if (release < 4.1d) {
            versionName = "Unsupported";
        } else if (release < 4.4d) {
            versionName = "Jelly Bean";
        } else if (release < 5.0d) {
            versionName = "Kit Kat";
        } else if (release < 6.0d) {
            versionName = "Lollipop";
        } else if (release < 7.0d) {
            versionName = "Marshmallow";
        } else if (release < 8.0d) {
            versionName = "Nougat";
        } else if (release < 9.0d) {
            versionName = "Oreo";
        } else {
            versionName = "Unsupported";
        }
        // The release is printed as a double, so an "8.1.0" device on API 27 shows "Oreo v8.1, API
        // Level: 27", and "10" shows "v10.0".
        versionText.setText(versionName + " v" + release + ", API Level: " + Build.VERSION.SDK_INT);
    }

    @Override
    public void onBackPressed() {
        AppExitHelper.exit();
        finish();
    }
}
