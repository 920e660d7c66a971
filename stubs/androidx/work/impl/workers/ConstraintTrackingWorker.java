// Stand-in for AndroidX WorkManager ConstraintTrackingWorker: its lock, stopped flag and result.
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {
    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final WorkResult mFuture = new WorkResult();

    // Gives up: the worker's result becomes "retry".
    public void setFutureRetry() {
        // Only sets a flag; WorkManager instead completes the worker's future with a retry result.
        mFuture.retry = true;
    }

    public static class WorkResult {
        public volatile ListenableFuture<?> future;
        public volatile boolean retry;

        public void setFuture(ListenableFuture<?> future) {
            this.future = future;
        }
    }
}
