/*
 * Runs WorkerResultRunnable on a ConstraintTrackingWorker in two states. With mAreConstraintsUnmet
 * set, the run marks mFuture for retry and passes no future. Otherwise it hands over the future
 * only after taking mLock, which is proven by holding that lock while the thread starts.
 */
package com.ObreLin.starGuide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.work.tracking.WorkerResultRunnable;

@RunWith(RobolectricTestRunner.class)
public class WorkerResultRunnableTest {

    @Test
    public void stopsAStoppedWorkerElseHandsItTheFutureUnderItsLock() throws Exception {
        SettableFuture<String> future = SettableFuture.create();
        ConstraintTrackingWorker stopped = new ConstraintTrackingWorker();
        stopped.mAreConstraintsUnmet = true;
        new WorkerResultRunnable(stopped, future).run();
        assertTrue(stopped.mFuture.retry);
        assertNull(stopped.mFuture.future);

        ConstraintTrackingWorker running = new ConstraintTrackingWorker();
        Thread worker = new Thread(new WorkerResultRunnable(running, future));
        // While this thread holds mLock, the runnable can reach BLOCKED only by trying to enter
        // mLock itself.
        synchronized (running.mLock) {
            worker.start();
            // A runnable that skipped the lock would finish instead and never reach BLOCKED.
            Device.waitFor(() -> worker.getState() == Thread.State.BLOCKED);
        }
        // join comes after the lock is released, so the worker can finish setting mFuture.
        worker.join();
        assertSame(future, running.mFuture.future);
        assertFalse(running.mFuture.retry);
    }
}
