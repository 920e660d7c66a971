// Stand-in for the app store's details pages: serves each given package's version on the loopback address.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs an HTTP server on the loopback address. It answers /store/apps/details?id=PKG with an HTML
 * page whose fourth div.hAyfc block holds that package's version, and any other path, missing id
 * or unknown package with a plain-text 404. The constructor copies the version map, so later
 * changes to the caller's map are not seen.
 */
public class StoreServer {
    private final HttpServer server;
    private final Map<String, String> versions;

    // Port 0 takes any free port.
    public StoreServer(int port, Map<String, String> versions) throws IOException {
        this.versions = new HashMap<String, String>(versions);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String version = null;
        if ("/store/apps/details".equals(exchange.getRequestURI().getPath())) {
            String id = parameter(exchange.getRequestURI().getRawQuery(), "id");
            if (id != null) {
                version = versions.get(id);
            }
        }
        byte[] body = (version == null ? "Not found" : page(version)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (version == null ? "text/plain" : "text/html") + "; charset=utf-8");
        exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String parameter(String query, String name) throws UnsupportedEncodingException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Only the first pair whose decoded name matches counts, and pairs with no '=' or an
            // empty name are skipped.
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    // The version sits where the app's selector looks: in the 4th div.hAyfc,
    // div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1).
    private static String page(String version) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Details</title></head><body><div>");
        String[] names = {"Updated", "Size", "Installs", "Current Version"};
        String[] values = {"-", "-", "-", escape(version)};
        for (int i = 0; i < names.length; i++) {
            html.append("<div class=\"hAyfc\"><span>").append(names[i]).append("</span><span><div><span>")
                    .append(values[i]).append("</span></div></span></div>");
        }
        return html.append("</div></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // Usage: StoreServer PORT PKG=VERSION ...
    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<String, String>();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            versions.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        StoreServer store = new StoreServer(Integer.parseInt(args[0]), versions);
        System.out.println("Store pages on http://" + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + store.port() + " for " + versions.keySet());
    }
}
