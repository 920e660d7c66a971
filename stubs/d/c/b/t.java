// Stand-in for Volley VolleyError: why a request failed.
package d.c.b;

public class t extends Exception {
    public t(Throwable cause) {
        super(cause);
    }
}
