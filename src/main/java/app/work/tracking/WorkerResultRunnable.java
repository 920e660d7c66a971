/*
 * Runnable that, while holding the worker's lock, either switches the worker to a retry result
 * when its constraints are flagged unmet, or passes the given future on as the worker's own
 * result.
 */
package app.work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Hands a future to the {@link ConstraintTrackingWorker} while holding the worker's lock.
 */
public class WorkerResultRunnable implements Runnable {
    public final ListenableFuture resultFuture;
    public final ConstraintTrackingWorker worker;

    public WorkerResultRunnable(ConstraintTrackingWorker worker, ListenableFuture resultFuture) {
        this.worker = worker;
        this.resultFuture = resultFuture;
    }

    @Override
    public void run() {
        synchronized (worker.mLock) {
            // Unmet constraints take precedence, so setFuture is skipped in that case.
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(resultFuture);
            }
        }
    }
}
