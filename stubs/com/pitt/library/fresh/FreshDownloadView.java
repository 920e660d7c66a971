// Stand-in for FreshDownloadView: a horizontal progress bar that shows done (full) or failed (red).
package com.pitt.library.fresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class FreshDownloadView extends ProgressBar {
    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    // fraction runs from 0 to 1.
    public void setProgressInternal(float fraction) {
        setProgress(Math.round(fraction * 100));
    }

    public void showDownloadOk() {
        setProgress(100);
    }

    public void showDownloadError() {
        setProgressTintList(ColorStateList.valueOf(Color.RED));
    }
}
