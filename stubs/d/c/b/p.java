// Stand-in for Volley Response: the answer and error listener types.
package d.c.b;

public class p {
    // Error listener.
    public interface a {
        void a(t error);
    }

    // Answer listener; gets the response body as a String.
    public interface b_2 {
        void a(Object response);
    }
}
