// Stand-in for AndroidX SwipeRefreshLayout: a pull down on its child at the top starts a refresh.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    // The refresh callback.
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int pullDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean tracking;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 2 * ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // Only stores the flag and draws nothing, unlike AndroidX, which also shows or hides its
        // progress circle.
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pulled(event);
        return true;
    }

    // Follows one gesture; true once it has pulled far enough down to start a refresh.
    private boolean pulled(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            tracking = true;
            return false;
        }
        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            tracking = false;
            return false;
        }
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        boolean atTop = child == null || !child.canScrollVertically(-1);
        // Fires in the middle of the pull, once the finger has moved twice the touch slop;
        // AndroidX waits for the finger to lift after a longer pull.
        if (tracking && event.getY() - downY > pullDistance && atTop && isEnabled() && !refreshing) {
            tracking = false;
            refreshing = true;
            if (listener != null) {
                listener.onRefresh();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            tracking = false;
        }
        return false;
    }
}
