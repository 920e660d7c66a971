// Stand-in for AndroidX GridLayoutManager: records its span count (the list is always one column).
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class GridLayoutManager extends LinearLayoutManager {
    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, LinearLayout.VERTICAL, false);
        // Span count is only stored; AndroidX lays out that many columns.
        this.spanCount = spanCount;
    }
}
