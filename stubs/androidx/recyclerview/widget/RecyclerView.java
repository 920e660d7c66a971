// Stand-in for AndroidX RecyclerView: a vertical scrolling list that binds one row per item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView that binds every row at once, unlike AndroidX, whose RecyclerView is a ViewGroup
 * that recycles rows.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.list = null;
        }
        if (adapter != null && adapter.mObservable.list != null && adapter.mObservable.list != this) {
            // An adapter serves only one list here, while AndroidX lets several lists observe the
            // same adapter.
            adapter.mObservable.list.setAdapter(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.mObservable.list = this;
        }
        bindRows();
    }

    void bindRows() {
        rows.removeAllViews();
        if (adapter != null) {
            bindRows(adapter);
        }
    }

    private <VH extends ViewHolder> void bindRows(Adapter<VH> adapter) {
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            // A new holder per row, always view type 0, unlike AndroidX, which reuses holders and
            // asks getItemViewType.
            VH holder = adapter.onCreateViewHolder(rows, 0);
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    // Tells the list its adapter is attached to that the data changed.
    public static class AdapterDataObservable {
        RecyclerView list;

        public void notifyChanged() {
            if (list != null) {
                list.bindRows();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
