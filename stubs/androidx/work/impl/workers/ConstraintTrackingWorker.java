// Stand-in for AndroidX WorkManager ConstraintTrackingWorker: its lock, stopped flag and result.
package androidx.work.impl.workers;

public class ConstraintTrackingWorker {
    public final Object i_3 = new Object();
    public volatile boolean j;
    public final WorkResult k = new WorkResult();

    // Gives up: the worker's result becomes "retry".
    public void b() {
        k.retry = true;
    }

    public static class WorkResult {
        public volatile d.e.c.a.a.a<?> future;
        public volatile boolean retry;

        public void m(d.e.c.a.a.a<?> future) {
            this.future = future;
        }
    }
}
