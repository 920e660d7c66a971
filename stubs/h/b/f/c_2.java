// Stand-in for jsoup's HttpConnection: fetches a page through org.jsoup with a timeout and headers.
package h.b.f;

import h.b.h.h_2;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 implements h.b.a {
    private static final String STORE = "https://play.google.com";

    private final String url;
    private int timeoutMillis = 30000;
    public final b_2 a_3 = new b_2();

    public c_2(String url) {
        this.url = url;
    }

    public c_2 c(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    // The JVM property store.url, when set, stands in for the store's address.
    public h_2 b() throws IOException {
        String target = url;
        String storeUrl = System.getProperty("store.url");
        if (storeUrl != null && target.startsWith(STORE)) {
            target = storeUrl + target.substring(STORE.length());
        }
        return new h_2(new Elements(Jsoup.connect(target)
                .timeout(timeoutMillis)
                .headers(a_3.headers)
                .get()));
    }

    // The request: its headers.
    public static class b_2 {
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        public b_2 f(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
