// Stand-in for the ads SDK's shared start-up helper: does nothing.
package d.e.b.a.e.a;

import android.content.Context;

public class f10 {
    public static f10 b;

    public f10() {
    }

    public void a(Context context, Object options) {
    }
}
