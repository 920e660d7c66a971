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
        String str = Build.MODEL;
        TextView textView = nameText;
        // Shows the model alone when it already begins with the manufacturer, so the name is not
        // repeated; otherwise the manufacturer is put in front.
        if (str.startsWith(manufacturer)) {
            str = AppUtils.capitalize(Build.MODEL);
        } else {
            str = AppUtils.capitalize(Build.MANUFACTURER) + " " + Build.MODEL;
        }
        textView.setText(str);
        boardText.setText(Build.BOARD);
        brandText.setText(Build.BRAND);
        deviceText.setText(Build.DEVICE);
        modelText.setText(Build.MODEL);
        productText.setText(Build.PRODUCT);
        // Keeps only the first "digits.digits" part: "4.4.2" becomes 4.4 and "7.1.1" becomes 7.1.
        // A release with no dot, such as "10", is left unchanged and parses as 10.0.
        double valueOf = Double.parseDouble(Build.VERSION.RELEASE.replaceAll("(\\d+[.]\\d+)(.*)", "$1"));
        String str2;
        // Each branch is a lower bound, so 7.1 gives Nougat. Anything below 4.1, or 9.0 and above,
        // is shown as "Unsupported".
        if (valueOf < 4.1d) {
            str2 = "Unsupported";
        } else if (valueOf < 4.4d) {
            str2 = "Jelly Bean";
        } else if (valueOf < 5.0d) {
            str2 = "Kit Kat";
        } else if (valueOf < 6.0d) {
            str2 = "Lollipop";
        } else if (valueOf < 7.0d) {
            str2 = "Marshmallow";
        } else if (valueOf < 8.0d) {
            str2 = "Nougat";
        } else if (valueOf < 9.0d) {
            str2 = "Oreo";
        } else {
            str2 = "Unsupported";
        }
        // Shows the parsed number, not the raw release string, for example "Oreo v8.1" or
        // "Unsupported v10.0".
        versionText.setText(str2 + " v" + valueOf + ", API Level: " + Build.VERSION.SDK_INT);
    }

    @Override
    public void onBackPressed() {
        AppExitHelper.exit();
        finish();
    }
}
