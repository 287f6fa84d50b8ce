package com.telbeza.testzapp.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telbeza.testzapp.inapp.InAppStatus;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the vendor's download and receipt servers, on 127.0.0.1 only, for tests and
 * local runs (point the app at it with the system property {@code testzapp.server.url} = {@link #url()}).
 * <ul>
 * <li>GET of any path serves the file at that path under the given folder, or 404.</li>
 * <li>POST to the receipt path (that of ServerURLConfig.VERIFY_RECEIPT_URL) answers for each posted
 * purchase's product: unpaid (expired status, with a message) unless {@link #verifyReceipts(boolean)}
 * was called with true, then verified.</li>
 * </ul>
 */
public class VendorServerStandIn {
    public static final String RECEIPT_PATH = "/api/receipt/";

    private HttpServer server;
    private File folder;
    private volatile boolean verify;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public void start(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The value for {@code testzapp.server.url}. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Whether posted purchases are answered as verified (paid) from now on. */
    public void verifyReceipts(boolean verify) {
        this.verify = verify;
    }

    /** "METHOD path" of each request answered so far, oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange, exchange.getRequestURI().getPath());
        } finally {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        }
    }

    private void answer(HttpExchange exchange, String path) throws IOException {
        if ("POST".equals(exchange.getRequestMethod()) && RECEIPT_PATH.equals(path)) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            send(exchange, 200, receiptAnswer(body).getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(folder, path);
        if ("GET".equals(exchange.getRequestMethod()) && file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private String receiptAnswer(String body) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonElement purchase : (JsonArray) JsonParser.parseString(body)) {
            String productId = ((JsonObject) purchase).get("productId").getAsString();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("productId", productId);
            entry.put("inAppPurchaseIds", Collections.singletonList(productId));
            entry.put("isSubscription", false);
            if (verify) {
                entry.put("statusCode", InAppStatus.INAPP_SUCCESS.value);
                entry.put("message", "Purchase of " + productId + " verified.");
            } else {
                entry.put("statusCode", InAppStatus.INAPP_EXPIRED_PRODUCT.value);
                entry.put("message", "No payment found for " + productId + ". Please purchase or renew it.");
            }
            data.add(entry);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "success");
        answer.put("message", verify ? "Receipts verified." : "Receipts not verified.");
        answer.put("data", data);
        return new Gson().toJson(answer);
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
