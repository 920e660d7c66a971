// Stand-in for AndroidX LinearLayoutManager: records its orientation (the list is always vertical).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public final int orientation;
    public final boolean reverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        // Stored only; rows stay vertical and unreversed, unlike AndroidX.
        this.reverseLayout = reverseLayout;
    }
}
