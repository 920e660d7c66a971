// Stand-in for AndroidX ActivityResultLauncher: starts an intent from its activity.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

public class ActivityResultLauncher {
    private final Activity activity;

    public ActivityResultLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch(Intent intent) {
        // No result callback ever runs, unlike AndroidX.
        activity.startActivity(intent);
    }
}
