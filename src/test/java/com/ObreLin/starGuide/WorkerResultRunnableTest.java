package com.ObreLin.starGuide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;

import app.work.tracking.WorkerResultRunnable;
import d.e.c.a.a.a;

@RunWith(RobolectricTestRunner.class)
public class WorkerResultRunnableTest {

    @Test
    public void stopsAStoppedWorkerElseHandsItTheFutureUnderItsLock() throws Exception {
        Result future = new Result();
        ConstraintTrackingWorker stopped = new ConstraintTrackingWorker();
        stopped.j = true;
        new WorkerResultRunnable(stopped, future).run();
        assertTrue(stopped.k.retry);
        assertNull(stopped.k.future);

        ConstraintTrackingWorker running = new ConstraintTrackingWorker();
        Thread worker = new Thread(new WorkerResultRunnable(running, future));
        synchronized (running.i_3) {
            worker.start();
            Device.waitFor(() -> worker.getState() == Thread.State.BLOCKED);
        }
        worker.join();
        assertSame(future, running.k.future);
        assertFalse(running.k.retry);
    }

    private static class Result extends CompletableFuture<String> implements a<String> {
    }
}
