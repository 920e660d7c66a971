// Stand-in for the ads SDK's main-thread handler.
package d.e.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class xa0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
