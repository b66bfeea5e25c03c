/*
 * Each request passes through handle, which counts it in busy and stamps lastDone so that quiet
 * can tell when traffic has stopped, and then through respond. For a GET, respond serves a stored
 * file; for any other method it parses a JSON or multipart body and hands it to answer. Answer
 * records the request, then handles the account, binding and version actions without a token. Any
 * other action needs a token that tokenOf gave out at login or binding, or it gets code 00001. A
 * body that cannot be parsed gets status 400 with the exception text.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Replacement of the vendor's account and data server, which cannot be had: one small program on
 * 127.0.0.1. It keeps accounts, uids, tokens, e-mail codes (printed instead of mailed), band
 * bindings, profiles, avatar files and the uploaded data in memory, and answers every action the
 * app posts, whatever "*.jsp" path it is posted to, with the codes the app handles. GET serves the
 * stored avatars. Start it alone with: port, app version, firmware version.
 */
public class ApiServer {

    /** What was posted: the action and its request. */
    public final List<JSONObject> received = new ArrayList<>();
    public int appVersion;
    public int firmwareVersion;
    /** The HTTP status of every answer to a post; another than 200 plays a failing server. */
    public volatile int status = 200;
    /** While set, a post is answered with an empty body and not acted on. */
    public volatile boolean emptyReply;
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> bindings = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;
    private int busy;
    private long lastDone;

    public ApiServer(int port, int appVersion, int firmwareVersion) throws IOException {
        this.appVersion = appVersion;
        this.firmwareVersion = firmwareVersion;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 1, args.length > 2 ? Integer.parseInt(args[2]) : 1);
        System.out.println("API replacement on " + server.baseUrl());
    }

    /** Where the app's AppConfig.baseUrl points. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** An account made without the e-mail round trip; returns its uid. */
    public synchronized String addAccount(String email, String password) throws JSONException {
        codes.put(email, "000000");
        answer(new JSONObject().put("action", "users.register").put("emails", email).put("password", password)
                .put("msgcode", "000000").put("ninkname", "Tester").put("sex", "1").put("height", "175")
                .put("weight", "70").put("birth", "1990-01-01"));
        return accounts.get(email).getString("uid");
    }

    /** The last code mailed to this address. */
    public synchronized String codeFor(String email) {
        return codes.get(email);
    }

    /** The stored profile of an account, or null. */
    public synchronized JSONObject account(String email) {
        return accounts.get(email);
    }

    public synchronized String boundAccount(String deviceId) {
        return bindings.get(deviceId);
    }

    /** The requests received with this action, oldest first. */
    public synchronized List<JSONObject> received(String action) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject request : received) {
            if (action.equals(request.optString("action"))) {
                found.add(request);
            }
        }
        return found;
    }

    /** No request is being answered, and none was for half a second. */
    public synchronized boolean quiet() {
        return busy == 0 && System.currentTimeMillis() - lastDone > 500;
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            busy++;
        }
        try {
            respond(exchange);
        } finally {
            synchronized (this) {
                busy--;
                lastDone = System.currentTimeMillis();
            }
        }
    }

    private void respond(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        byte[] reply;
        if (exchange.getRequestMethod().equals("GET")) {
            synchronized (this) {
                reply = files.get(exchange.getRequestURI().getPath().substring(1));
            }
            if (reply == null) {
                status = 404;
                reply = new byte[0];
            }
        } else {
            try {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                JSONObject request = type != null && type.startsWith("multipart/form-data")
                        ? multipart(body, type.substring(type.indexOf("boundary=") + 9))
                        : new JSONObject(new String(body, StandardCharsets.UTF_8));
                reply = emptyReply ? new byte[0] : answer(request).toString().getBytes(StandardCharsets.UTF_8);
                status = this.status;
            } catch (JSONException e) {
                status = 400;
                reply = e.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Form fields as strings; a file field's bytes are kept under the field's name in files. */
    private JSONObject multipart(byte[] body, String boundary) throws JSONException {
        JSONObject fields = new JSONObject();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String value = part.substring(headerEnd + 4, part.length() - 2);
            if (part.substring(0, headerEnd).contains("filename=")) {
                fields.put(name, new FileValue(value.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** A file field of a multipart request. */
    public static final class FileValue {
        public final byte[] bytes;

        public FileValue(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    private static JSONObject code(String code) throws JSONException {
        return new JSONObject().put("code", code);
    }

    public synchronized JSONObject answer(JSONObject request) throws JSONException {
        received.add(request);
        String action = request.optString("action");
        String email = request.optString("acount");
        String account = tokens.get(request.optString("token"));
        switch (action) {
            case "users.sendmsgcode": {
                boolean registering = request.optString("sendtype").equals("1");
                if (registering == accounts.containsKey(email)) {
                    return code(registering ? "22003" : "22001");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(email, code);
                System.out.println("[api] e-mail code for " + email + ": " + code);
                return code("22000");
            }
            case "users.register": {
                email = request.optString("emails");
                if (email.isEmpty()) {
                    return code("20001");
                }
                if (accounts.containsKey(email)) {
                    return code("20004");
                }
                if (!request.optString("msgcode").equals(codes.get(email))) {
                    return code("20007");
                }
                codes.remove(email);
                JSONObject profile = new JSONObject().put("password", request.optString("password"))
                        .put("uid", String.valueOf(10000 + accounts.size())).put("ninkname", request.optString("ninkname"))
                        .put("sex", request.optString("sex")).put("height", request.optString("height"))
                        .put("weight", request.optString("weight")).put("birth", request.optString("birth"))
                        .put("photo", "");
                accounts.put(email, profile);
                return code("20000");
            }
            case "users.login": {
                JSONObject profile = accounts.get(email);
                if (profile == null || !profile.getString("password").equals(request.optString("password"))) {
                    return code("21001");
                }
                return code("21000").put("data", new JSONObject().put("uid", profile.getString("uid"))
                        .put("token", tokenOf(email)));
            }
            case "users.resetpwd": {
                if (!accounts.containsKey(email)) {
                    return code("29101");
                }
                if (!request.optString("msgcode").equals(codes.get(email))) {
                    return code("29106");
                }
                codes.remove(email);
                accounts.get(email).put("password", request.optString("password"));
                return code("29100");
            }
            case "users.isbind":
            case "users.bind": {
                boolean asking = action.equals("users.isbind");
                String device = request.optString("deviceid");
                if (!accounts.containsKey(email)) {
                    return code(asking ? "27003" : "23001");
                }
                String owner = bindings.get(device);
                if (owner != null && !owner.equals(email)) {
                    return code(asking ? "27005" : "23004");
                }
                if (owner == null && asking) {
                    return code("27002");
                }
                bindings.put(device, email);
                return code(asking ? "27000" : "23000").put("data", new JSONObject().put("token", tokenOf(email)));
            }
            case "appVersion.getversion":
                return code("30000").put("data", new JSONObject().put("androidVersion", appVersion));
            case "devicesVersion.getversion":
                return code("40000").put("data", new JSONObject().put("devicesVersion", firmwareVersion));
        }
        if (account == null) {
            return code("00001");
        }
        JSONObject profile = accounts.get(account);
        switch (action) {
            case "users.userinfo": {
                JSONObject data = new JSONObject();
                for (String key : new String[]{"height", "ninkname", "sex", "weight", "birth", "photo"}) {
                    data.put(key, profile.getString(key));
                }
                return code("25000").put("data", data);
            }
            case "users.updateUserinfo":
                for (String key : new String[]{"height", "ninkname", "sex", "weight", "birth"}) {
                    if (request.has(key)) {
                        profile.put(key, request.getString(key));
                    }
                }
                return code("29000");
            case "users.unbind":
                bindings.values().remove(account);
                return code("21100");
            case "users.upload": {
                Object photo = request.opt("photo");
                if (!(photo instanceof FileValue)) {
                    return code("0");
                }
                String path = "avatar/" + profile.getString("uid") + "-" + received.size() + ".jpg";
                files.put(path, ((FileValue) photo).bytes);
                profile.put("photo", path);
                return code("0");
            }
            default:
                return code("0");
        }
    }

    private String tokenOf(String email) {
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(email)) {
                return entry.getKey();
            }
        }
        String token = Long.toHexString(random.nextLong());
        tokens.put(token, email);
        return token;
    }
}
