/*
 * Builds a full-screen exit prompt with three image buttons, each wired to its own listener: rate,
 * no and yes. Back is swallowed, so the prompt is left only through those buttons.
 */
package com.ObreLin.starGuide.All_Activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ObreLin.starGuide.R;

import app.handlers.OpenPlayStoreClickListener;
import app.handlers.ExitAppClickListener;
import app.handlers.ExitAppConfirmClickListener;

public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);
        // requestWindowFeature must run before setContentView; called afterwards, Android throws
        // an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        OpenPlayStoreClickListener openPlayStoreClickListener = new OpenPlayStoreClickListener(this);
        ((ImageView) findViewById(R.id.exit_rate)).setOnClickListener(openPlayStoreClickListener);
        ((ImageView) findViewById(R.id.exit_no)).setOnClickListener(new ExitAppClickListener(this));
        ((ImageView) findViewById(R.id.exit_yes)).setOnClickListener(new ExitAppConfirmClickListener(this));
    }

    // Back is ignored on the exit screen.
    @Override
    public void onBackPressed() {
    }
}
