package com.eltebex.pakvsenglive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Serves the test's own control and links pages on 127.0.0.1, and waits for the fetch's result. */
final class Pages {
    static final Map<String, byte[]> PAGES = new HashMap<>();
    static HttpServer server;

    /** Serves a page whose anchors have these hrefs, at the given path, and points "links" at it. */
    static void serve(String path, String... hrefs) throws Exception {
        StringBuilder html = new StringBuilder("<html><body>");
        for (String href : hrefs) html.append("<a href=\"").append(href).append("\">a</a>");
        PAGES.put(path, html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        if (server == null) {
            // Port 0 lets the system pick a free port; the real port is read back below to build
            // the base URL.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = PAGES.get(exchange.getRequestURI().getPath());
                if (body == null) {
                    // A length of -1 sends the 404 with no body.
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // Set only when the server first starts; later serve calls just add or replace pages.
            System.setProperty("links", "http://127.0.0.1:" + server.getAddress().getPort());
        }
    }

    /** Makes the page at this path fail with 404. */
    static void fail(String path) throws Exception {
        // serve with no hrefs makes sure the server is running, and removing the path then leaves
        // it to answer 404.
        serve(path);
        PAGES.remove(path);
    }

    /** Runs the main looper until the activity starts another one and returns its intent; null after 5 s. */
    static Intent next(Activity activity) throws InterruptedException {
        // 500 tries with 10 ms sleeps give about 5 s. Each idle runs whatever the fetch thread has
        // posted to the main looper.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(10);
        }
        return null;
    }
}
