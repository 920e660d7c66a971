// Stand-in for Volley RequestQueue: sends each request off the main thread, answers on it.
package com.android.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class RequestQueue {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(Context context) {
    }

    public void add(final StringRequest request) {
        // Starts a new thread for each request, with no cache and no retry, unlike Volley's fixed
        // pool of dispatcher threads.
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                VolleyError error = null;
                try {
                    body = send(request);
                } catch (Exception e) {
                    error = new VolleyError(e);
                }
                deliver(request, body, error);
            }
        });
        sender.setDaemon(true);
        sender.start();
    }

    private void deliver(final StringRequest request, final String body, final VolleyError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    request.listener.onResponse(body);
                } else if (request.errorListener != null) {
                    request.errorListener.onErrorResponse(error);
                }
            }
        });
    }

    private static String send(StringRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The POST body is always empty here.
            if (request.method == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(0);
                connection.getOutputStream().close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + request.url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // Always decodes as UTF-8; Volley's StringRequest reads the charset from
                // Content-Type and falls back to ISO-8859-1.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
