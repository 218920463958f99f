/*
 * Backend stand-in: the app's real backend (Constants.BASE_URL) can't be had, so this small HTTP
 * server on 127.0.0.1 does the work of the six endpoints of WebServiceProxy under /api/, replying
 * in the wrapper that WebServices reads ({"Code": 200 on success, "Message", "Result"}). Users and
 * their passwords live in memory. Reset codes are written to the console, where a person trying
 * the flow reads them. The channels' images are the app's own placeholder PNGs and their streams
 * are empty HLS playlists, both served under /media/.
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendStub
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BackendStub {

    private static final String[] CHANNELS = {"pak", "sindhi", "balochi", "pashto", "punjabi", "china", "japan"};

    private final Map<String, String> passwords = new HashMap<>();  // email -> password
    private final Map<String, String> tokens = new HashMap<>();     // token -> email
    /** code -> email, for the codes that forget-password issued and no reset has used yet. */
    public final Map<String, String> resetCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/media/", this::media);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + stub.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        JsonObject in = "POST".equals(exchange.getRequestMethod())
                ? new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                : query(exchange.getRequestURI().getRawQuery());
        String email = text(in, "email"), password = text(in, "password"), code = text(in, "verification_code");
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        switch (path) {
            case "register":
                if (email == null || password == null)
                    reply(exchange, 400, "Email and password are required", null);
                else if (passwords.containsKey(email))
                    reply(exchange, 409, "This email is already taken", null);
                else {
                    passwords.put(email, password);
                    reply(exchange, 200, "Registered", session(email));
                }
                break;
            case "login":
                if (password != null && password.equals(passwords.get(email)))
                    reply(exchange, 200, "Logged in", session(email));
                else
                    reply(exchange, 401, "Wrong email or password", null);
                break;
            case "channels":
                if (tokens.containsKey(text(in, "token")))
                    reply(exchange, 200, "OK", channels());
                else
                    reply(exchange, 401, "Invalid token", null);
                break;
            case "forget-password":
                if (!passwords.containsKey(email)) {
                    reply(exchange, 404, "No account with this email", null);
                    break;
                }
                do {
                    code = String.format("%04d", random.nextInt(10000));
                } while (resetCodes.containsKey(code));
                resetCodes.put(code, email);
                System.out.println("Password reset code for " + email + ": " + code);
                reply(exchange, 200, "A reset code was sent to " + email, new JsonObject());
                break;
            case "verify-reset-code":
                if (resetCodes.containsKey(code))
                    reply(exchange, 200, "Code accepted", new JsonObject());
                else
                    reply(exchange, 400, "Invalid code", null);
                break;
            case "reset-password":
                if (email == null || !email.equals(resetCodes.get(code)) || password == null)
                    reply(exchange, 400, "Invalid code", null);
                else {
                    resetCodes.remove(code);
                    passwords.put(email, password);
                    reply(exchange, 200, "Your password was changed", new JsonObject());
                }
                break;
            default:
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A channel's logo is the app's placeholder PNG of that name; its stream an empty playlist. */
    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        if (name.endsWith(".png"))
            send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("src/main/res/drawable", name)));
        else
            send(exchange, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject session(String email) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        JsonObject result = new JsonObject();
        result.add("user", user);
        result.addProperty("token", token);
        return result;
    }

    private JsonObject channels() {
        String media = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
        JsonArray list = new JsonArray();
        for (String name : CHANNELS) {
            JsonObject channel = new JsonObject();
            channel.addProperty("name", name.toUpperCase() + " TV");
            channel.addProperty("image_url", media + name + ".png");
            channel.addProperty("url", media + name + ".m3u8");
            list.add(channel);
        }
        JsonObject result = new JsonObject();
        result.add("channels", list);
        return result;
    }

    private static JsonObject query(String rawQuery) throws IOException {
        JsonObject params = new JsonObject();
        if (rawQuery != null)
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                params.addProperty(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        return params;
    }

    private static String text(JsonObject in, String key) {
        JsonElement value = in == null ? null : in.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void reply(HttpExchange exchange, int code, String message, JsonElement result) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("Code", code);
        body.addProperty("Message", message);
        body.add("Result", result);
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
