/*
 * Stand-in for the operator's servers that the phone and TV apps call, on one loopback HTTP
 * server: UniAPI under /uniapi/, the catalogue "quadezo" under /quadezo/, the BFF under /bff/, the
 * recommendation and search engine "torderix" under /torderix/, plus the TV app's remote strings
 * (/strings/) and the phone app's downloaded strings (/html/), media and images (/media/), the image resizer (/spotlight/), the TV app's connectivity status page (/status/), and plain stand-ins for the OIDC sign-in page (/oidc/),
 * the DirectLine chat bot (/directline/) and the DRM licence server (/drm/, always refuses).
 * ENDPOINTS.md beside this file says which app setting points at which prefix.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static {
        // The JDK server closes a connection idle for 30 s, while the app's OkHttp keeps it for reuse: a request sent on
        // a connection that the server is closing fails ("unexpected end of stream"). Read once, when the first server starts.
        if (System.getProperty("sun.net.httpserver.idleInterval") == null) System.setProperty("sun.net.httpserver.idleInterval", "3600");
    }

    /** One request: method, path below the prefix, query and form parameters with lower-cased names. */
    static final class Req {
        final HttpExchange ex;
        final String method, body;
        final List<String> path;
        final Map<String, String> p = new LinkedHashMap<>();

        Req(HttpExchange ex, List<String> path, String body) {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            this.body = body;
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body != null && !body.isEmpty() && (type == null || type.contains("form"))) parse(body);
        }

        private void parse(String q) {
            if (q == null) return;
            for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = dec(i < 0 ? kv : kv.substring(0, i)).toLowerCase();
                p.put(k, i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        String get(String k) { return p.get(k.toLowerCase()); }

        String get(String k, String def) { String v = get(k); return v == null || v.isEmpty() ? def : v; }

        String need(String k) {
            String v = get(k);
            if (v == null || v.isEmpty()) throw new Store.Fail(Store.MISSING_PARAM, 400, "Missing parameter " + k);
            return v;
        }

        long num(String k, long def) { long n = Store.num(get(k)); return n < 0 ? def : n; }

        boolean flag(String k) { return "true".equalsIgnoreCase(get(k)) || "1".equals(get(k)); }

        String header(String h) { return ex.getRequestHeaders().getFirst(h); }

        String seg(int i) { return i < path.size() ? path.get(i) : ""; }
    }

    /** A ready answer: status, type, body and extra headers. */
    static final class Out {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Out json(int status, Object o) {
            Out r = new Out(); r.status = status; r.body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8); return r;
        }

        static Out text(int status, String type, String s) {
            Out r = new Out(); r.status = status; r.type = type; r.body = s.getBytes(StandardCharsets.UTF_8); return r;
        }
    }

    final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final UniApi uni;
    final Catalog catalog;
    private final Bff bff;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        uni = new UniApi(this);
        catalog = new Catalog(this);
        bff = new Bff(this);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "standin-backend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the backend stand-in on port " + port, e);
        }
    }

    /** "http://127.0.0.1:PORT/"; each API lives under its prefix below it (ENDPOINTS.md). */
    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        try { if (streamServer != null) streamServer.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    /** The live channel pid of the panic button ("LCH1"), or null when panic mode is off (the default). */
    volatile String panicPid;

    /** Turns the panic button of the key values on with its live channel ("LCH1"), or off with null. For tests only. */
    public void panicMode(String channelPid) { panicPid = channelPid; }

    /** Gives a user an unexpired right to a product ("SUB1", "MOV1002", "LCH5", ...). For tests only. */
    public void grantRight(String user, String productId) {
        synchronized (store) {
            Store.User u = store.users.get(user.toLowerCase());
            if (u == null) throw new IllegalArgumentException("Unknown user " + user);
            Store.Right r = new Store.Right();
            r.pid = productId.toUpperCase(); r.start = Store.now(); r.end = r.start + 30L * 86400;
            u.rights.add(r);
            store.touch(u, "Rights");
        }
    }

    /** A user's stored preference by name ("lineup", ...), or null when unset. For tests only. */
    public String preference(String user, String name) {
        synchronized (store) { return store.users.get(user.toLowerCase()).prefs.get(name); }
    }

    /** The notification (push) token of a user's trusted device, or null when it has none. For tests only. */
    public String notificationToken(String user, String deviceId) {
        synchronized (store) { Store.Device d = Store.device(store.users.get(user.toLowerCase()), deviceId); return d == null ? null : d.notif; }
    }

    /** Lets a user's UniAPI tokens expire now, as the server's clock would (calls then give 323). For tests only. */
    public void expireTokens(String user) {
        synchronized (store) {
            for (Store.Sess s : store.sessions.values())
                if (s.user != null && s.user.name.equalsIgnoreCase(user)) s.exp = Store.now() - 1;
        }
    }

    /** The event batches received (EventService.AddEventBatch's eventData), oldest first. */
    public List<String> events() {
        synchronized (store) { return new ArrayList<>(store.events); }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on " + s.baseUrl() + " (see stubs/backend/ENDPOINTS.md)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        Out out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            List<String> path = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) path.add(dec(s));
            String prefix = path.isEmpty() ? "" : path.remove(0).toLowerCase();
            Req r = new Req(ex, path, body);
            synchronized (store) {
                switch (prefix) {
                    case "uniapi": out = uni.serve(r); break;
                    case "quadezo": out = catalog.serve(r, false); break;
                    case "torderix": out = catalog.serve(r, true); break;
                    case "bff": out = bff.serve(r); break;
                    case "media": out = media(r); break;
                    case "spotlight": out = resized(r); break;
                    case "strings": out = strings(r); break;
                    case "html": out = phoneStrings(r); break;
                    case "oidc": out = oidc(r); break;
                    case "register": out = register(r); break;
                    case "directline": out = directLine(r); break;
                    case "status": out = "servicestatus.html".equals(r.seg(0)) ? Out.text(200, "text/html", "<html><body>OK</body></html>") : notFound(); break;
                    case "drm": out = Out.text(403, "text/plain", "Licence refused (stand-in licence server)"); break;
                    default: out = notFound();
                }
            }
        } catch (RuntimeException e) {
            out = Out.text(500, "text/plain", "Stand-in error: " + e);
        }
        for (Map.Entry<String, String> h : out.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", out.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(out.status, head || out.body.length == 0 ? -1 : out.body.length);
        if (!head && out.body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out.body); }
        ex.close();
    }

    static Out notFound() { return Out.text(404, "text/plain", "Not served by the stand-in"); }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    // ---------------------------------------------------------------- JSON helpers

    /** An ordered JSON object from name/value pairs; null values are left out. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The page [offset, offset+limit) of a list. */
    static <T> List<T> page(List<T> all, int offset, int limit) {
        if (offset >= all.size() || limit <= 0) return Collections.emptyList();
        return all.subList(Math.max(0, offset), Math.min(all.size(), offset + limit));
    }

    static boolean matches(String text, String term) {
        if (term == null || term.isEmpty()) return true;
        String t = fold(text);
        for (String w : fold(term).split("\\s+")) if (!t.contains(w)) return false;
        return true;
    }

    /** Lower case without accents, so "cumbre" finds "La Cumbre" and "cancion" finds "canción". */
    static String fold(String s) {
        return java.text.Normalizer.normalize(s == null ? "" : s, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase();
    }

    String image(String pid) { return base + "media/img/" + pid + ".png"; }

    String stream(String kind, long id) { return base + "media/stream/" + kind + "/" + id + "/manifest.mpd"; }

    // ---------------------------------------------------------------- media, strings and plain stand-ins

    /** Placeholder images (one solid colour per item) and a minimal DASH manifest per stream. */
    private Out media(Req r) {
        if ("img".equals(r.seg(0)) && r.path.size() == 2) return placeholder(r.seg(1).replaceAll("\\.png$", ""), 32, 18, "png");
        if ("stream".equals(r.seg(0)) && r.path.size() == 4)
            return Out.text(200, "application/dash+xml", "<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\""
                    + " type=\"" + ("live".equals(r.seg(1)) ? "dynamic" : "static") + "\" mediaPresentationDuration=\"PT60S\" minBufferTime=\"PT2S\""
                    + " profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\"><Period id=\"" + r.seg(1) + "-" + r.seg(2) + "\">"
                    + "<AdaptationSet contentType=\"video\" height=\"720\" bandwidth=\"3000000\"/>"
                    + "<AdaptationSet contentType=\"audio\" lang=\"es\"/><AdaptationSet contentType=\"audio\" lang=\"en\"/>"
                    + "<AdaptationSet contentType=\"text\" lang=\"es\"/></Period></MPD>\n");
        return notFound();
    }

    /** An item's placeholder image: one solid colour per item name, in the given size and format (png, jpg). */
    private static Out placeholder(String name, int w, int h, String format) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.75f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try { ImageIO.write(img, format, b); } catch (IOException e) { throw new IllegalStateException(e); }
        Out o = new Out(); o.type = "jpg".equals(format) ? "image/jpeg" : "image/png"; o.body = b.toByteArray(); return o;
    }

    /**
     * The image resizer that the key value SPOTLIGHT_HTTP_URL points at (app.util.ImageUrlBuilder):
     * customer/v1/source?resize=CROP|RATIO&image=URL&width=W&height=H[&format=JPG] answers the placeholder of the image's
     * item (its file name, as media/img serves it) in the asked size; RATIO with one side keeps the placeholder's 16:9.
     */
    private Out resized(Req r) {
        String image = r.get("image");
        if (!"customer/v1/source".equals(String.join("/", r.path)) || image == null || image.isEmpty()) return notFound();
        int w = (int) r.num("width", 0), h = (int) r.num("height", 0);
        if (w <= 0 && h <= 0) return Out.text(400, "text/plain", "Missing width or height");
        if (w <= 0) w = Math.max(1, h * 16 / 9);
        if (h <= 0) h = Math.max(1, w * 9 / 16);
        String name = image.substring(image.lastIndexOf('/') + 1).replaceAll("\\.png$", "");
        return placeholder(name, w, h, "JPG".equalsIgnoreCase(r.get("format")) ? "jpg" : "png");
    }

    static final String STRINGS_DIR = "stbAndroidTv/native_v2.1";
    static final List<String> COUNTRIES = Arrays.asList("ar", "uy", "pe");
    /** The TV app asks for its strings by the instance language (es-AR), the folder beside the country's. */
    static final List<String> LANGUAGES = Arrays.asList("es-AR", "es-UY", "es-PE");
    private static final String[][] TV_STRINGS = {
            {"app_unavailable", "La aplicación no está disponible"},
            {"netflix_not_available", "Netflix no está disponible"},
            {"service_access_error", "No se pudo acceder al servicio"},
            {"wizard_title_country_selection", "Elegí tu país"},
            {"wizard_description_country_selection", "Seleccioná el país de tu cuenta"},
            {"wizard_title_account_registration", "Registrá este televisor"},
            {"wizard_description_account_registration", "Ingresá el código en tu teléfono o en la web"},
            {"wizard_action_title_account_registration_now", "Ingresar con usuario y contraseña"},
            {"wizard_action_title_pc_access", "Usar el código en la web"},
            {"wizard_title_email", "Usuario"},
            {"wizard_title_password", "Contraseña"},
            {"wizard_action_header_password", "Ingresá tu contraseña"},
            {"wizard_action_title_confirm", "Confirmar"},
            {"wizard_title_device_registration", "Registrando el dispositivo"},
            {"wizard_description_device_registration", "Esperá un momento"},
            {"wizard_title_error", "Algo salió mal"},
            {"wizard_description_error", "Volvé a intentarlo"},
            {"wizard_title_error_incorrect_user", "Usuario incorrecto"},
            {"wizard_description_error_incorrect_user", "Revisá el usuario ingresado"},
            {"wizard_error_invalid_password", "La contraseña no es correcta"},
            {"wizard_error_user_already_registered", "El dispositivo ya está registrado con otro usuario"},
            {"wizard_error_internet", "Sin conexión a internet"},
            {"wizard_action_title_try_again", "Reintentar"},
            {"wizard_action_title_open_network_setting", "Abrir la configuración de red"}};

    /** The TV app's remote strings: {messagesUrl}/stbAndroidTv/native_v2.1/version.json and {country or language}/main/strings.xml. */
    private Out strings(Req r) {
        String rest = String.join("/", r.path);
        if (!rest.startsWith(STRINGS_DIR + "/")) return notFound();
        rest = rest.substring(STRINGS_DIR.length() + 1);
        if (rest.equals("version.json")) return Out.json(200, o("version", (long) TV_STRINGS.length));
        String[] p = rest.split("/");
        if (p.length != 3 || !(COUNTRIES.contains(p[0]) || LANGUAGES.contains(p[0])) || !"main".equals(p[1]) || !"strings.xml".equals(p[2])) return notFound();
        return stringsXml(TV_STRINGS);
    }

    /** The phone app's downloaded strings, under the HTML URL of its configuration (key_htmlurl = baseUrl()+"html/"). */
    private static final String[][] PHONE_STRINGS = {
            {"drm_error_title", "Contenido protegido"},
            {"drm_error_message", "Este dispositivo no puede reproducir contenido protegido"}};

    /** The phone app's strings: {htmlUrl}i18n/version.json and i18n/android/strings.xml. */
    private Out phoneStrings(Req r) {
        String rest = String.join("/", r.path);
        if (rest.equals("i18n/version.json")) return Out.json(200, o("version", (long) PHONE_STRINGS.length));
        return rest.equals("i18n/android/strings.xml") ? stringsXml(PHONE_STRINGS) : notFound();
    }

    private static Out stringsXml(String[][] strings) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String[] s : strings) x.append("    <string name=\"").append(s[0]).append("\">").append(s[1]).append("</string>\n");
        return Out.text(200, "text/xml; charset=utf-8", x.append("</resources>\n").toString());
    }

    /**
     * Plain sign-in page of the identity provider: a form that checks the user's password; on
     * success it redirects to redirect_uri (if given) with access_token, else shows the token and hands it to the
     * app through the page's bridge (Hybridge.send("login_oidc", {status, token, expiration})).
     */
    private Out oidc(Req r) {
        String page = r.seg(0);
        if (page.equals("logout")) return Out.text(200, "text/html; charset=utf-8", "<html><body><p>Sesión cerrada</p></body></html>");
        if (!page.equals("authorize")) return notFound();
        String redirect = r.get("redirect_uri", "");
        String msg = "";
        if ("POST".equals(r.method)) {
            try {
                Store.Sess s = store.login(r.get("username"), r.get("password"));
                if (!redirect.isEmpty()) {
                    Out o = Out.text(302, "text/plain", "");
                    o.headers.put("Location", redirect + (redirect.contains("?") ? "&" : "?") + "access_token=" + s.token
                            + "&expires_in=" + Store.TOKEN_TTL + "&state=" + r.get("state", ""));
                    return o;
                }
                // The app's login page answers through its JavaScript bridge (action login_oidc, status 0 = OK)
                return Out.text(200, "text/html; charset=utf-8", "<html><body><p id=\"token\">" + s.token + "</p><script>Hybridge.send(\"login_oidc\", "
                        + GSON.toJson(o("status", 0, "token", s.token, "expiration", s.exp)) + ");</script></body></html>");
            } catch (Store.Fail f) {
                msg = "<p id=\"error\">" + f.getMessage() + "</p>";
            }
        }
        return Out.text(200, "text/html; charset=utf-8", "<html><body><h1>Ingresar</h1>" + msg
                + "<form method=\"post\"><input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + redirect.replace("\"", "") + "\"/>"
                + "<input type=\"hidden\" name=\"state\" value=\"" + r.get("state", "").replace("\"", "") + "\"/>"
                + "<button type=\"submit\">Ingresar</button></form></body></html>");
    }

    /**
     * Plain registration (and password recovery) page of the in-app web screen: the form creates the account and
     * signs it in; the answer hands the session to the app through its bridge, Hybridge.send("register_autologin",
     * {status 0, token, expiration}); /register/password is the same form under the recovery title.
     */
    private Out register(Req r) {
        String msg = "";
        if ("POST".equals(r.method)) {
            try {
                Store.Sess s = store.register(r.get("username"), r.get("password"));
                String data = "{\"status\":0,\"token\":\"" + s.token + "\",\"expiration\":" + s.exp + "}";
                return Out.text(200, "text/html; charset=utf-8", "<html><body><p>Cuenta creada</p><script>Hybridge.send(\"register_autologin\", "
                        + data + ");</script></body></html>");
            } catch (Store.Fail f) {
                msg = "<p id=\"error\">" + f.getMessage() + "</p>";
            }
        }
        String title = "password".equals(r.seg(0)) ? "Recuperar contraseña" : "Registrarse";
        return Out.text(200, "text/html; charset=utf-8", "<html><body><h1>" + title + "</h1>" + msg
                + "<form method=\"post\"><input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Registrarse</button></form></body></html>");
    }

    private final Map<String, List<Map<String, Object>>> conversations = new LinkedHashMap<>();

    private final Map<String, OutputStream> streamOuts = new LinkedHashMap<>();
    private java.net.ServerSocket streamServer;

    /** The conversations' activity streams (WebSocket): opened on the first conversation, one socket per conversation. */
    private synchronized java.net.ServerSocket streams() {
        if (streamServer != null) return streamServer;
        try {
            streamServer = new java.net.ServerSocket(0, 8, java.net.InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        daemon(() -> {
            while (!streamServer.isClosed()) {
                try {
                    java.net.Socket socket = streamServer.accept();
                    daemon(() -> stream(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return streamServer;
    }

    /** WebSocket handshake for /directline/conversations/{id}/stream; then the socket gets the bot's activity sets. */
    private void stream(java.net.Socket socket) {
        try (socket) {
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = in.readLine().split(" ");
            String key = "";
            for (String h; (h = in.readLine()) != null && !h.isEmpty(); )
                if (h.toLowerCase().startsWith("sec-websocket-key:")) key = h.substring(18).trim();
            String accept = java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            String id = request[1].replaceAll("^.*/conversations/([^/]+)/stream.*$", "$1");
            synchronized (streamOuts) { streamOuts.put(id, out); }
            synchronized (store) { // what the bot said before the stream opened
                List<Map<String, Object>> acts = conversations.get(id);
                if (acts != null && !acts.isEmpty()) push(id, o("activities", List.of(acts.get(acts.size() - 1)), "watermark", String.valueOf(acts.size())));
            }
            while (in.read() >= 0) { /* the client's frames (close, pong) are not read further */ }
            synchronized (streamOuts) { streamOuts.remove(id, out); }
        } catch (Exception e) {
            // the stream ends with its socket
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin-stream");
        t.setDaemon(true);
        t.start();
    }

    /** Sends one JSON text frame (unmasked, as a server sends) to the conversation's open stream. */
    private void push(String conversation, Object json) {
        byte[] data = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        synchronized (streamOuts) {
            OutputStream out = streamOuts.get(conversation);
            if (out == null) return;
            try {
                out.write(0x81);
                if (data.length < 126) out.write(data.length);
                else { out.write(126); out.write(data.length >> 8); out.write(data.length & 0xff); }
                out.write(data);
                out.flush();
            } catch (IOException e) {
                streamOuts.remove(conversation);
            }
        }
    }

    /**
     * Plain DirectLine stand-in: tokens, conversations and activities; the bot answers each
     * message by echoing it with a content_list attachment of the contents (movies, series,
     * channels) whose titles hold the message's words, also on the conversation's stream. Also serves as the assistant's token endpoint (/directline/token).
     */
    private Out directLine(Req r) {
        String p = String.join("/", r.path).replaceFirst("^v3/directline/", "");
        String token = "dl-" + store.token();
        if (p.equals("token") || p.startsWith("tokens/"))
            return Out.json(200, o("conversationId", "conv" + store.id(), "token", token, "expires_in", 1800));
        if (p.equals("conversations") && "POST".equals(r.method)) {
            String id = "conv" + store.id();
            conversations.put(id, new ArrayList<>());
            return Out.json(201, o("conversationId", id, "token", token, "expires_in", 1800,
                    "streamUrl", "ws://127.0.0.1:" + streams().getLocalPort() + "/directline/conversations/" + id + "/stream"));
        }
        String[] s = p.split("/");
        List<Map<String, Object>> acts = s.length >= 2 ? conversations.get(s[1]) : null;
        if (acts == null || s.length != 3 || !s[2].equals("activities")) return notFound();
        if ("POST".equals(r.method)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> a = r.body.isEmpty() ? null : GSON.fromJson(r.body, Map.class);
            String text = a == null ? "" : String.valueOf(a.getOrDefault("text", ""));
            String id = s[1] + "|" + acts.size();
            acts.add(o("type", "message", "id", id, "text", text, "from", o("id", "user")));
            List<Object> found = new ArrayList<>(); // the contents whose titles hold the query's words
            for (Store.Vod v : text.isBlank() ? List.<Store.Vod>of() : store.vods)
                if ((v.kind == 'M' || v.kind == 'S') && matches(v.title, text)) found.add(o("pid", v.pid(), "title", v.title, "contentType", v.pid().substring(0, 3)));
            for (Store.Chan c : text.isBlank() ? List.<Store.Chan>of() : store.chans)
                if (matches(c.name, text)) found.add(o("pid", "LCH" + c.id, "title", c.name, "contentType", "LCH"));
            acts.add(o("type", "message", "id", s[1] + "|" + acts.size(), "text", text, "from", o("id", "bot", "name", "bot"),
                    "replyToId", id, "channelData", o("intentResult", o("status", o("code", 200))), "attachments", found.isEmpty() ? List.of()
                            : List.of(o("contentType", "application/json", "name", "content_list", "content", o("type", "content_list", "data", found)))));
            push(s[1], o("activities", List.of(acts.get(acts.size() - 1)), "watermark", String.valueOf(acts.size())));
            return Out.json(200, o("id", id));
        }
        int from = (int) Math.max(0, r.num("watermark", 0));
        return Out.json(200, o("activities", page(acts, from, acts.size()), "watermark", String.valueOf(acts.size())));
    }
}
