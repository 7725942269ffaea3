// Stand-in for the app's image-generation server (catalog of styles/templates behind a token, image generation): no such server can be had here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Run: {@code java stubs/server/StandInServer.java [port] [catalog.json]} (port 8089, bound to 127.0.0.1).
 * <pre>
 * GET  /ping                  200 "ok" (the app's connectivity probe)
 * GET  /api/validate?token=t  the catalog: {"success":true,"result":&lt;catalog.json&gt;}
 * POST /api/generate          body {"style","prompt","imageSize"} → {"success":true,"result":{"user_prompt",
 *                             "processed_prompt","style","image":"http://127.0.0.1:PORT/img/gen/&lt;id&gt;.png"}};
 *                             an empty prompt → {"success":false,"result":null}
 * GET  /img/...               the PNG: a generated image, or for any other name a 256x256 colour from the name
 * </pre>
 * A generated image is one solid colour from the hash of prompt, style and image size, at the size's aspect ratio.
 */
public class StandInServer {
    private static final String DATA_BASE = "http://127.0.0.1:8089/";
    private static final Map<String, byte[]> generated = new ConcurrentHashMap<>();
    private static final Map<String, int[]> sizes = new HashMap<>();

    static {
        sizes.put("square_hd", new int[]{1024, 1024});
        sizes.put("square", new int[]{512, 512});
        sizes.put("portrait_4_3", new int[]{768, 1024});
        sizes.put("portrait_16_9", new int[]{576, 1024});
        sizes.put("landscape_4_3", new int[]{1024, 768});
        sizes.put("landscape_16_9", new int[]{1024, 576});
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/server/catalog.json");
        if (!Files.exists(data)) data = Paths.get("../stubs/server/catalog.json");
        String base = "http://127.0.0.1:" + port + "/";
        String catalog = new String(Files.readAllBytes(data), StandardCharsets.UTF_8).trim().replace(DATA_BASE, base);
        String catalogEnvelope = "{\"success\":true,\"result\":" + catalog + "}";

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ping", ex -> send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/api/validate", ex -> sendJson(ex, catalogEnvelope));
        server.createContext("/api/generate", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> req = parseFlatObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String prompt = Objects.toString(req.get("prompt"), "");
            String style = Objects.toString(req.get("style"), "");
            String imageSize = Objects.toString(req.get("imageSize"), "square_hd");
            if (prompt.trim().isEmpty()) {
                sendJson(ex, "{\"success\":false,\"result\":null}");
                return;
            }
            byte[] hash = sha256(prompt + "\n" + style + "\n" + imageSize);
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 8; i++) id.append(String.format("%02x", hash[i]));
            int[] wh = sizes.getOrDefault(imageSize, sizes.get("square_hd"));
            generated.computeIfAbsent(id.toString(), k -> png(wh[0], wh[1], hash));
            String url = base + "img/gen/" + id + ".png";
            sendJson(ex, "{\"success\":true,\"result\":{\"user_prompt\":" + quote(prompt)
                    + ",\"processed_prompt\":" + quote(style.isEmpty() ? prompt : prompt + ", " + style + " style")
                    + ",\"style\":" + quote(style) + ",\"image\":" + quote(url) + "}}");
        });
        server.createContext("/img/", ex -> {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.png$", "");
            byte[] img = path.startsWith("/img/gen/") ? generated.get(name) : png(256, 256, sha256(path));
            if (img == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "image/png", img);
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("StandInServer listening on " + base);
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A w x h RGB PNG of one colour, taken from the first three bytes of hash. */
    private static byte[] png(int w, int h, byte[] hash) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(Deflater.BEST_COMPRESSION));
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = hash[0];
                row[2 + 3 * x] = hash[1];
                row[3 + 3 * x] = hash[2];
            }
            for (int y = 0; y < h; y++) z.write(row);
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                    (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** Reads a flat JSON object; string values are unescaped, other values kept as their text. */
    private static Map<String, String> parseFlatObject(String json) {
        Map<String, String> map = new HashMap<>();
        int[] i = {json.indexOf('{') + 1};
        if (i[0] == 0) return map;
        while (true) {
            skipSpace(json, i);
            if (i[0] >= json.length() || json.charAt(i[0]) != '"') return map;
            String key = readString(json, i);
            skipSpace(json, i);
            i[0]++; // ':'
            skipSpace(json, i);
            String value;
            if (json.charAt(i[0]) == '"') {
                value = readString(json, i);
            } else {
                int start = i[0];
                while (i[0] < json.length() && ",}".indexOf(json.charAt(i[0])) < 0) i[0]++;
                value = json.substring(start, i[0]).trim();
                if (value.equals("null")) value = null;
            }
            map.put(key, value);
            skipSpace(json, i);
            if (i[0] >= json.length() || json.charAt(i[0]) != ',') return map;
            i[0]++;
        }
    }

    private static void skipSpace(String s, int[] i) {
        while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) i[0]++;
    }

    private static String readString(String s, int[] i) {
        StringBuilder b = new StringBuilder();
        i[0]++; // opening quote
        while (i[0] < s.length()) {
            char c = s.charAt(i[0]++);
            if (c == '"') break;
            if (c != '\\') {
                b.append(c);
                continue;
            }
            char e = s.charAt(i[0]++);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16)); i[0] += 4; break;
                default: b.append(e);
            }
        }
        return b.toString();
    }
}
