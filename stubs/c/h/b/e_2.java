// Stand-in for AndroidX ActivityOptionsCompat: the options Bundle for starting an activity.
package c.h.b;

import android.app.ActivityOptions;
import android.os.Bundle;

public class e_2 {
    public e_2() {
    }

    public Bundle a() {
        return null;
    }

    public static class a extends e_2 {
        private final ActivityOptions options;

        public a(ActivityOptions options) {
            this.options = options;
        }

        @Override
        public Bundle a() {
            return options.toBundle();
        }
    }
}
