package com.pritetor.dronebuilder;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

// No shop can be reached here: serves pages shaped like the shops' product pages (only the elements that the
// scraping code selects) and a 2x2 PNG for the pictures, on 127.0.0.1. Any other path is not found.
public class ShopServer implements AutoCloseable {

    /**
     * Served at /part.png. Tests tell it from no_img by its width of 2.
     */
    static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR4nGP4z8DwH4QZYAwAR8oH+WdZbrcAAAAASUVORK5CYII=");

    private final HttpServer server;
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    /**
     * Starts open (count 0), so requests are served at once until hold().
     */
    private volatile CountDownLatch held = new CountDownLatch(0);

    public ShopServer() throws IOException {
        // Port 0 takes any free port, and url() reads it back, so no test hard-codes one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Waits on the server's thread, so a hold stalls the page load, not the test
                // thread.
                held.await();
            } catch (InterruptedException e) {
                // Serves the page anyway and keeps the interrupt flag set.
                Thread.currentThread().interrupt();
            }
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/part.png") ? PICTURE
                    : pages.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(pages.containsKey(path) || path.equals("/part.png") ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    // Pages asked for from now on wait until release()
    public void hold() {
        // Call release() once per hold(). A second hold() before release() leaves requests already
        // waiting on the first latch blocked.
        held = new CountDownLatch(1);
    }

    public void release() {
        held.countDown();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private String page(String path, String html) {
        // Registering a path again replaces its page.
        pages.put(path, "<html><body>" + html + "</body></html>");
        return url(path);
    }

    // picture: the path of the picture, or null for a page without one
    public String getFpv(String path, String title, String price, String picture) {
        return page(path, "<div class=\"product-shop\"><span class=\"h1\">" + title + "</span>"
                + "<span class=\"price\">" + price + "</span></div>"
                + (picture != null ? "<img id=\"image-main\" src=\"" + url(picture) + "\">" : ""));
    }

    // price may be null: a page on which no price is found (nor a picture)
    public String droneFpvRacer(String path, String title, String price) {
        return page(path, "<div class=\"container\"><div class=\"row product-top-container\">"
                + "<h1 class=\"h3 product-title\">" + title + "</h1>" + (price == null ? "</div>"
                : "<div class=\"current-price\"><span>" + price + "</span></div></div><div class=\"images-container\">"
                + "<img class=\"thumb js-thumb selected\" src=\"" + url("/part.png") + "\"></div>") + "</div>");
    }

    // StudioSport gives the price as a number in the content attribute, in euros
    public String studioSport(String path, String title, String price) {
        return page(path, "<div class=\"column small-12\"><div class=\"fa_prix\"><span class=\"obj_prix hideme\" content=\""
                + price + "\"></span></div></div><div class=\"fond-page\"><div class=\"contents row expanded\">"
                + "<div class=\"fa_general row expanded collapse\"><div class=\"fa_bloc-details column small-12 large-6\">"
                + "<div class=\"row expanded collapse\"><h1 class=\"fa_designation column small-12 text-center "
                + "large-text-left medium-order-1 small-order-1\">" + title + "</h1></div></div></div>"
                + "<img class=\"lightable\" src=\"" + url("/part.png") + "\"></div></div>");
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }
}
