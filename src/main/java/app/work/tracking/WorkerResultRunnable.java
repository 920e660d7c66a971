package app.work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Hands a future to the {@link ConstraintTrackingWorker} while holding the worker's lock.
 */
public class WorkerResultRunnable implements Runnable {
    public final d.e.c.a.a.a resultFuture;
    public final ConstraintTrackingWorker worker;

    public WorkerResultRunnable(ConstraintTrackingWorker worker, d.e.c.a.a.a resultFuture) {
        this.worker = worker;
        this.resultFuture = resultFuture;
    }

    @Override
    public void run() {
        // The flag is read and acted on within one hold of the worker's lock, so writers using the
        // same lock cannot interleave between the test and the hand-off.
        synchronized (worker.i_3) {
            if (worker.j) {
                worker.b();
            } else {
                worker.k.m(resultFuture);
            }
        }
    }
}
