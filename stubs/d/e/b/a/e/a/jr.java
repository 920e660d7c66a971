// Stand-in for the ads SDK's flag registry: the initialization flag (off: there is no SDK).
package d.e.b.a.e.a;

import android.content.Context;

public class jr {
    public static final br<Boolean> c3 = new br<Boolean>(Boolean.FALSE);

    public static void a(Context context) {
    }
}
