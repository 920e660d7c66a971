// Stand-in for AndroidX ActivityOptionsCompat: the options Bundle for starting an activity.
package androidx.core.app;

import android.app.ActivityOptions;
import android.os.Bundle;

public class ActivityOptionsCompat {
    /**
     * Public here, unlike AndroidX, where this constructor is protected.
     */
    public ActivityOptionsCompat() {
    }

    public Bundle toBundle() {
        return null;
    }

    public static class ActivityOptionsCompatImpl extends ActivityOptionsCompat {
        private final ActivityOptions options;

        public ActivityOptionsCompatImpl(ActivityOptions options) {
            this.options = options;
        }

        @Override
        public Bundle toBundle() {
            return options.toBundle();
        }
    }
}
