// Stand-in for the ads SDK's task that tells an init listener the (empty) status.
package d.e.b.a.e.a;

import d.e.b.a.a.v.b_2;
import d.e.b.a.a.v.c_2;

public class wp implements Runnable {
    private final c_2 listener;

    public wp(zp manager, c_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new b_2());
    }
}
