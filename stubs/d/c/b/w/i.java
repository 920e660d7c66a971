// Stand-in for Volley StringRequest: method, URL and the listeners for its answer.
package d.c.b.w;

import d.c.b.p;

public class i {
    public final int method;
    public final String url;
    public final p.b_2 listener;
    public final p.a errorListener;

    // method 0 is GET, 1 is POST.
    public i(int method, String url, p.b_2 listener, p.a errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }
}
