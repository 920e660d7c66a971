// Stand-in for jsoup's Jsoup.connect and Validate.notNull, called under shrunk names.
package d.e.b.b;

public class a {
    public static h.b.a a(String url) {
        return new h.b.f.c_2(url);
    }

    public static void q(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
