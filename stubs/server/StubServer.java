/*
 * STAND-IN: not the real server. A small HTTP server on 127.0.0.1 that answers the calls of the
 * SDK's server client (SonicAuthOfflineServiceProxy and AccessTokenProviderImpl) so that tests and
 * the example can run. JDK only.
 *
 *   java stubs/server/StubServer.java <port> <app user name> <app key>
 *
 * Protocol: every call is a POST whose body is the base64 of a JSON object of arguments.
 *   /accessToken {appUserName, appKey}        -> {"accessToken": t}; other credentials are refused
 *   other calls need "Authorization: Bearer t" with a token handed out here, else HTTP 403
 *   /openSession {appName, password, payload, maxClientChannels, maxTime, soundMode}
 *                                              -> {"sessionId": id}
 *   /getOfflineConfiguration {sessionIds, reset}
 *       -> <response><result>OK</result><tokens><token id=".." payload="..">F1,F2</token>..</tokens></response>
 *          (payload AES/CBC with the key SHA-256(app user name + app key), base64; sound keys stay
 *          until a reset, and differ within one configuration)
 *   /getSoundData {sessionId, password, speed} -> audio/wav: PCM16 mono 44100 Hz, the two tones,
 *                                                  1 s / speed
 *   /closeSession {sessionId, password}        -> {"result": "OK"}
 *   An error is answered with HTTP 200 and {"errorCode": n, "errorMessage": text}.
 * Requests are served one at a time; sessions live in memory until the server stops.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

    /** The initialisation vector that the SDK's AES decoder uses. */
    private static final byte[] IV = {0x71, 0x43, 0x13, 0x3b, 0x05, 0x65, 0x0d, 0x2f, 0x07, 0x29, 0x1d, 0x49, 0x4f, 0x53, 0x07, 0x0b};
    private static final int SAMPLE_RATE = 44100;
    /** Slot i has the tones 17000 + 200 i and 17100 + 200 i Hz, so up to 19900 Hz. */
    private static final int SLOTS = 15;

    private final HttpServer server;
    private final String appUserName;
    private final String appKey;
    private final Set<String> accessTokens = new HashSet<>();
    private final Map<String, Session> sessions = new HashMap<>();

    private static final class Session {
        String password;
        String payload;
        int slot = -1;
        boolean closed;
    }

    /** An error answered to the client. */
    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StubServer(int port, String appUserName, String appKey) throws IOException {
        this.appUserName = appUserName;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts serving on 127.0.0.1 at the port (0: a free one) for the given app credentials. */
    public static StubServer start(int port, String appUserName, String appKey) throws IOException {
        return new StubServer(port, appUserName, appKey);
    }

    /** The URL to give to Settings.serverURL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Server stand-in listening on " + start(Integer.parseInt(args[0]), args[1], args[2]).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            String call = path.substring(path.lastIndexOf('/') + 1);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (!call.equals("accessToken") && (authorization == null || !authorization.startsWith("Bearer ")
                    || !accessTokens.contains(authorization.substring(7)))) {
                send(exchange, 403, "text/plain", "Access token expired or unknown".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<?, ?> args = (Map<?, ?>) new Json(new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8)).value();
            switch (call) {
                case "accessToken":
                    if (!appUserName.equals(args.get("appUserName")) || !appKey.equals(args.get("appKey")))
                        throw new Failure(401, "Invalid app credentials");
                    String accessToken = UUID.randomUUID().toString();
                    accessTokens.add(accessToken);
                    sendJson(exchange, "{\"accessToken\":" + quote(accessToken) + "}");
                    break;
                case "openSession":
                    Session session = new Session();
                    text(args, "appName"); // required, not kept
                    session.password = text(args, "password");
                    session.payload = (String) args.get("payload");
                    String id = UUID.randomUUID().toString();
                    sessions.put(id, session);
                    sendJson(exchange, "{\"sessionId\":" + quote(id) + "}");
                    break;
                case "getOfflineConfiguration":
                    sendXml(exchange, configuration((List<?>) args.get("sessionIds"), Boolean.TRUE.equals(args.get("reset"))));
                    break;
                case "getSoundData":
                    Session sounding = session(args, true);
                    double speed = args.get("speed") == null ? 1 : (Double) args.get("speed");
                    if (!(speed > 0))
                        throw new Failure(400, "The speed must be positive");
                    if (sounding.slot < 0)
                        throw new Failure(409, "The session has no sound key yet");
                    send(exchange, 200, "audio/wav", wav(tone(sounding.slot), tone(sounding.slot) + 100, speed));
                    break;
                case "closeSession":
                    session(args, true).closed = true;
                    sendJson(exchange, "{\"result\":\"OK\"}");
                    break;
                default:
                    throw new Failure(404, "Unknown call " + call);
            }
        } catch (Failure failure) {
            sendJson(exchange, "{\"errorCode\":" + failure.code + ",\"errorMessage\":" + quote(failure.getMessage()) + "}");
        } catch (Exception e) {
            sendJson(exchange, "{\"errorCode\":400,\"errorMessage\":" + quote("Bad request: " + e) + "}");
        } finally {
            exchange.close();
        }
    }

    private static String text(Map<?, ?> args, String name) throws Failure {
        Object value = args.get(name);
        if (!(value instanceof String) || ((String) value).trim().isEmpty())
            throw new Failure(400, "The argument " + name + " is missing");
        return (String) value;
    }

    /** An open session of the arguments; with checkPassword its password must match. */
    private Session session(Map<?, ?> args, boolean checkPassword) throws Failure {
        String id = text(args, "sessionId");
        Session session = sessions.get(id);
        if (session == null)
            throw new Failure(404, "Unknown session " + id);
        if (checkPassword && !session.password.equals(args.get("password")))
            throw new Failure(401, "Wrong password for session " + id);
        if (session.closed)
            throw new Failure(410, "Session " + id + " is closed");
        return session;
    }

    /** Gives each session without a sound key (all with reset) the lowest slot free in this configuration. */
    private String configuration(List<?> ids, boolean reset) throws Exception {
        List<Session> listed = new ArrayList<>();
        for (Object id : ids) {
            Session session = session(Map.of("sessionId", id), false);
            if (reset)
                session.slot = -1;
            listed.add(session);
        }
        Set<Integer> used = new HashSet<>();
        for (Session session : listed) {
            if (session.slot >= 0 && !used.add(session.slot))
                session.slot = -1;
        }
        for (Session session : listed) {
            for (int slot = 0; session.slot < 0; slot++) {
                if (slot == SLOTS)
                    throw new Failure(400, "At most " + SLOTS + " sessions fit in one configuration");
                if (used.add(slot))
                    session.slot = slot;
            }
        }
        SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                .digest((appUserName + appKey).getBytes(StandardCharsets.UTF_8)), "AES");
        StringBuilder xml = new StringBuilder("<response><result>OK</result><tokens>");
        for (int i = 0; i < listed.size(); i++) {
            Session session = listed.get(i);
            xml.append("<token id=\"").append(ids.get(i)).append('"');
            if (session.payload != null && !session.payload.isEmpty()) {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV));
                xml.append(" payload=\"").append(Base64.getEncoder().encodeToString(
                        cipher.doFinal(session.payload.getBytes(StandardCharsets.UTF_8)))).append('"');
            }
            xml.append('>').append(tone(session.slot)).append(',').append(tone(session.slot) + 100).append("</token>");
        }
        return xml.append("</tokens></response>").toString();
    }

    private static int tone(int slot) {
        return 17000 + 200 * slot;
    }

    /** A 44-byte header WAV, PCM16 mono, holding both tones for 1 s / speed. */
    private static byte[] wav(int f1, int f2, double speed) {
        int samples = (int) Math.round(SAMPLE_RATE / speed);
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(2 * SAMPLE_RATE).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * samples);
        for (int i = 0; i < samples; i++) {
            double t = 2 * Math.PI * i / SAMPLE_RATE;
            wav.putShort((short) Math.round(12000 * (Math.sin(f1 * t) + Math.sin(f2 * t))));
        }
        return wav.array();
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendXml(HttpExchange exchange, String xml) throws IOException {
        send(exchange, 200, "application/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray())
            quoted.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return quoted.append('"').toString();
    }

    /** Reads JSON into maps, lists, strings, doubles, booleans and nulls. */
    private static final class Json {
        private final String text;
        private int i;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = text.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> map = new HashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                skipSpace();
                if (text.charAt(i) == (c == '{' ? '}' : ']')) {
                    i++;
                } else {
                    do {
                        if (c == '{') {
                            String name = (String) value();
                            skipSpace();
                            i++; // ':'
                            map.put(name, value());
                        } else {
                            list.add(value());
                        }
                        skipSpace();
                    } while (text.charAt(i++) == ',');
                }
                return c == '{' ? map : list;
            }
            if (c == '"') {
                StringBuilder string = new StringBuilder();
                for (i++; (c = text.charAt(i++)) != '"'; string.append(c)) {
                    if (c == '\\') {
                        c = text.charAt(i++);
                        int escape = "bfnrt".indexOf(c);
                        if (escape >= 0) {
                            c = "\b\f\n\r\t".charAt(escape);
                        } else if (c == 'u') {
                            c = (char) Integer.parseInt(text.substring(i, i + 4), 16);
                            i += 4;
                        }
                    }
                }
                return string.toString();
            }
            int start = i;
            while (i < text.length() && ",]} \t\r\n".indexOf(text.charAt(i)) < 0)
                i++;
            String word = text.substring(start, i);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? (Object) Boolean.valueOf(word) : Double.valueOf(word);
        }

        private void skipSpace() {
            while (Character.isWhitespace(text.charAt(i)))
                i++;
        }
    }
}
