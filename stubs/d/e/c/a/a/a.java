// Stand-in for Guava ListenableFuture: the future a worker's result comes from.
package d.e.c.a.a;

import java.util.concurrent.Future;

public interface a<V> extends Future<V> {
}
