/*
 * Stand-in for the operator's back office behind its servers: accounts with passwords and PINs,
 * profiles, trusted devices, rights, tags, preferences, resume points, recordings, and the
 * catalogue (channels, schedules, movies, series, subscriptions, genres, interests). The data set
 * is built in code around the start time; every change is kept in memory only.
 */
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    /** An error the servers report: UniAPI status code (or BFF error code) and HTTP status. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code, http;
        Fail(int code, String msg) { this(code, 200, msg); }
        Fail(int code, int http, String msg) { super(msg); this.code = code; this.http = http; }
    }

    // UniAPI status codes that the apps' error handling reads (app/error/ApiException.kt).
    static final int MISSING_PARAM = 8, BAD_USER = 9, BAD_PASSWORD = 10, BAD_DEVICE = 11,
            MAX_DEVICES = 50, DEVICE_REGISTERED = 51, DEVICE_OTHER_USER = 52, PREF_UNSET = 59,
            PURCHASE_PIN = 62, PURCHASE_FAILED = 85, PARENTAL_PIN = 90, DEVICE_DISABLED = 115,
            GENERIC = 128, BAD_TOKEN = 323, BAD_PROFILE_TOKEN = 324, INVALID_PIN = 329;
    static final long TOKEN_TTL = 3600;
    static final int MAX_DEVICES_PER_USER = 5, MAX_PROFILES = 5;

    static final class Genre { int id; String title; }
    static final class Sub { int id, base; String title; double price; int[] channels; String service; } // base: the subscription an add-on needs; service: a service type it carries (cPVR)
    static final class Chan { int id, number, genre, sub, slot; String name, call; String[] shows; }
    static final class Prog {
        long id, start, end, seriesId; int genre, season, episode; Chan ch; String title;
        String pid() { return "LSC" + id; }
    }
    static final class Vod {
        long id; char kind; String title, desc, comm; int year, dur, genre, number, age, sub;
        double price; Vod parent; final List<Vod> children = new ArrayList<>();
        String partner; // a partner's app that plays it (a third-party distributor); null for the operator's own titles
        String pid() { return (kind == 'M' ? "MOV" : kind == 'S' ? "SER" : kind == 'A' ? "SEA" : "EPI") + id; }
        int itemType() { return kind == 'M' ? 1 : kind == 'E' ? 2 : kind == 'A' ? 4 : 8; }
    }
    static final class Profile { long id; String name, avatar; boolean blocked, main; }
    static final class Device { String id, name, notif; int type; boolean enabled = true; long since, last; } // last: its last sign-in
    static final class Rec { long id; Prog p; boolean series, prot; }
    static final class Right { String pid; long start, end; }
    static final class Resume { long item; int type, time; String audio, sub; long date; }
    static final class User {
        long id; String name, pass, first, last, email, postalCode = "";
        final Map<Integer, String> pin = new HashMap<>();
        final Map<Integer, Boolean> pinOn = new HashMap<>(), pinFirst = new HashMap<>();
        int minAge = 18;
        // Named in any case: the app's request signer sends parameter values lowercased
        final Map<String, String> prefs = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Set<Integer> interests = new LinkedHashSet<>();
        final Map<String, Map<Integer, String>> tags = new LinkedHashMap<>();
        final List<Device> devices = new ArrayList<>();
        final List<Profile> profiles = new ArrayList<>();
        final List<Right> rights = new ArrayList<>();
        final List<Rec> recs = new ArrayList<>();
        final Map<Long, Resume> resumes = new LinkedHashMap<>();
        final Map<String, Long> stamps = new HashMap<>();
        final Map<Integer, Integer> views = new HashMap<>();
        Profile profile(long pid) {
            for (Profile p : profiles) if (p.id == pid) return p;
            return null;
        }
        Profile main() { return profiles.get(0); }
    }
    static final class Sess { String token; User user; Profile profile; String deviceId; long exp; }

    final long t0 = now() / 3600 * 3600;
    final List<Genre> genres = new ArrayList<>();
    final List<Sub> subs = new ArrayList<>();
    final List<Chan> chans = new ArrayList<>();
    final List<Prog> progs = new ArrayList<>();
    final List<Vod> vods = new ArrayList<>();
    final String[][] interests = {{"1", "Cine"}, {"2", "Series"}, {"3", "Deportes"}, {"4", "Noticias"},
            {"5", "Infantil"}, {"6", "Documentales"}};
    final String[] avatars = {"AVA1", "AVA2", "AVA3", "AVA4", "AVA5", "AVA6"};
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Sess> sessions = new HashMap<>();
    /** Challenge code → device waiting for a user to approve it on the web or phone. */
    final Map<String, Device> challenges = new HashMap<>();
    final List<String> events = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private long nextId = 900000;

    static long now() { return System.currentTimeMillis() / 1000; }

    Store() {
        String[] g = {"Drama", "Comedia", "Deportes", "Noticias", "Infantil", "Documental"};
        for (int i = 0; i < g.length; i++) { Genre x = new Genre(); x.id = i + 1; x.title = g[i]; genres.add(x); }
        sub(1, "TV Básica", 9.99, 1, 2, 3, 4);
        subs.get(0).service = "cPVR"; // TV Básica carries cloud recordings
        sub(2, "Deportes Plus", 14.99, 5);
        subs.get(1).base = 1; // an add-on: taken only by who holds TV Básica
        sub(3, "Cine Club", 7.99);
        chan(1, "Canal Uno", "UNO", 4, 1, 30, "Noticias al día", "El tiempo", "Mesa de debate", "Economía hoy");
        chan(2, "Cine Dos", "CINE", 1, 1, 120, "La noche de cine", "Clásicos del domingo", "*Crónicas del puerto");
        chan(3, "Risa TV", "RISA", 2, 1, 30, "*Los vecinos", "Humor en vivo", "*La oficina", "Monólogos");
        chan(4, "Peques", "PEQ", 5, 1, 30, "*Dibujos mágicos", "Aprende jugando", "*Aventuras en el bosque");
        chan(5, "Deportes 5", "DEP5", 3, 2, 60, "Fútbol en directo", "Resumen deportivo", "Tenis: el torneo", "Motor");
        for (Chan c : chans) schedule(c);
        movie(1001, "El último tren", 2019, 104, 1, "SVOD", 3, 0, 13, "Un maquinista recorre su último viaje antes del cierre de la línea.");
        movie(1002, "Risas de verano", 2021, 95, 2, "TVOD", 0, 3.99, 0, "Dos familias comparten por error la misma casa de vacaciones.");
        movie(1003, "La cumbre", 2018, 110, 6, "FREEVOD", 0, 0, 0, "Documental sobre la escalada de una montaña andina.");
        movie(1004, "Código rojo", 2022, 121, 1, "TVOD", 0, 4.99, 16, "Una analista descubre una trama dentro de su propio banco.");
        movie(1005, "El bosque encantado", 2020, 88, 5, "SVOD", 3, 0, 0, "Tres hermanos se pierden en un bosque donde los árboles hablan.");
        movie(1006, "Gol de oro", 2017, 99, 3, "FREEVOD", 0, 0, 0, "Un equipo de barrio llega a la final del campeonato.");
        vod(1006).partner = "Tribuna Play"; // watched in the partner's app
        Vod s1 = series(2100, "Los vecinos", 2020, 2, "SVOD", 1, "Comedia sobre un edificio de vecinos muy particulares.", 3, 2);
        Vod s2 = series(2200, "Mar adentro", 2022, 1, "SVOD", 3, "Drama de una familia de pescadores.", 2);
        s1.age = 7; s2.age = 13;

        User ana = user(501, "ana", "ana123", "Ana", "García", "1234", "0000");
        device(ana, "dev-ana-tablet", 601, "Tablet de Ana", t0 - 40 * 86400);
        device(ana, "dev-ana-tv", 308, "TV del salón", t0 - 20 * 86400);
        profile(ana, 5012, "Niños", "AVA4", true);
        ana.interests.addAll(Arrays.asList(1, 3));
        ana.prefs.put("isAuraFTUcompleted", "true");
        tag(ana, 1, 1001, 2, "true");
        tag(ana, 8, 2100, 2, "true");
        resume(ana, 1005, 1, 1800);
        resume(ana, 210101, 2, 600);
        rec(ana, prog(2, t0 - 26 * 3600), false, true);
        rec(ana, prog(3, t0 + 20 * 3600), true, false);
        User bruno = user(502, "bruno", "bruno123", "Bruno", "Pérez", "4321", "1111");
        bruno.interests.add(3);
        User carla = user(503, "carla", "carla123", "Carla", "Ruiz", "2468", "2222");
        device(carla, "dev-carla-phone", 501, "Teléfono de Carla", t0 - 5 * 86400);
        device(carla, "dev-carla-phone").last = t0 - 86400;
        carla.pinFirst.put(1, true);
    }

    // ---------------------------------------------------------------- data set builders

    private void sub(int id, String t, double price, int... ch) {
        Sub s = new Sub(); s.id = id; s.title = t; s.price = price; s.channels = ch; subs.add(s);
    }

    private void chan(int id, String name, String call, int genre, int sub, int slot, String... shows) {
        Chan c = new Chan(); c.id = id; c.number = id; c.name = name; c.call = call; c.genre = genre;
        c.sub = sub; c.slot = slot; c.shows = shows; chans.add(c);
    }

    /** Programmes from two days before the start hour to three days after, slot by slot. */
    private void schedule(Chan c) {
        long from = t0 - 2 * 86400, to = t0 + 3 * 86400;
        Map<Integer, Integer> episodes = new HashMap<>();
        int i = 0;
        for (long t = from; t < to; t += c.slot * 60L, i++) {
            int show = i % c.shows.length;
            Prog p = new Prog();
            p.id = c.id * 1000000L + i; p.ch = c; p.start = t; p.end = t + c.slot * 60L; p.genre = c.genre;
            p.title = c.shows[show];
            if (p.title.startsWith("*")) {
                p.title = p.title.substring(1);
                p.seriesId = c.id * 100L + show;
                p.season = 1;
                p.episode = episodes.merge(show, 1, Integer::sum);
            }
            progs.add(p);
        }
    }

    private Vod vod(long id, char kind, String title, int year, int dur, int genre, String comm, int sub,
                    double price, int age, String desc, Vod parent, int number) {
        Vod v = new Vod(); v.id = id; v.kind = kind; v.title = title; v.year = year; v.dur = dur; v.genre = genre;
        v.comm = comm; v.sub = sub; v.price = price; v.age = age; v.desc = desc; v.parent = parent; v.number = number;
        if (parent != null) parent.children.add(v);
        vods.add(v);
        return v;
    }

    private void movie(long id, String t, int year, int dur, int genre, String comm, int sub, double price, int age, String d) {
        vod(id, 'M', t, year, dur, genre, comm, sub, price, age, d, null, 0);
    }

    private Vod series(long id, String t, int year, int genre, String comm, int sub, String d, int... episodes) {
        Vod s = vod(id, 'S', t, year, 0, genre, comm, sub, 0, 0, d, null, 0);
        for (int n = 1; n <= episodes.length; n++) {
            Vod a = vod(id + n, 'A', t + " - Temporada " + n, year + n - 1, 0, genre, comm, sub, 0, 0, d, s, n);
            for (int e = 1; e <= episodes[n - 1]; e++)
                vod((id + n) * 100 + e, 'E', t + " T" + n + " E" + e, year + n - 1, 42, genre, comm, sub, 0, 0,
                        "Episodio " + e + " de la temporada " + n + ".", a, e);
        }
        return s;
    }

    private User user(long id, String name, String pass, String first, String last, String parental, String purchase) {
        User u = new User(); u.id = id; u.name = name; u.pass = pass; u.first = first; u.last = last;
        u.email = name + "@example.com";
        u.pin.put(1, parental); u.pin.put(2, purchase);
        u.pinOn.put(1, true); u.pinOn.put(2, true);
        u.pinFirst.put(1, false); u.pinFirst.put(2, false);
        profile(u, id * 10 + 1, first, "AVA" + (id % 3 + 1), false).main = true;
        for (String k : new String[]{"Pins", "Recordings", "Resumes", "Rights", "Services", "Tags"}) u.stamps.put(k, t0);
        users.put(name, u);
        return u;
    }

    private Profile profile(User u, long id, String name, String avatar, boolean blocked) {
        Profile p = new Profile(); p.id = id; p.name = name; p.avatar = avatar; p.blocked = blocked;
        u.profiles.add(p);
        return p;
    }

    private void device(User u, String id, int type, String name, long since) {
        Device d = new Device(); d.id = id; d.type = type; d.name = name; d.since = since; u.devices.add(d);
    }

    private void tag(User u, int itemType, long item, int tagType, String value) {
        u.tags.computeIfAbsent(itemType + ":" + item, k -> new LinkedHashMap<>()).put(tagType, value);
    }

    private void resume(User u, long item, int type, int time) {
        Resume r = new Resume(); r.item = item; r.type = type; r.time = time; r.date = t0 - 3600; u.resumes.put(item, r);
    }

    Rec rec(User u, Prog p, boolean series, boolean prot) {
        Rec r = new Rec(); r.id = id(); r.p = p; r.series = series; r.prot = prot; u.recs.add(r);
        touch(u, "Recordings");
        return r;
    }

    // ---------------------------------------------------------------- lookups

    long id() { return ++nextId; }

    String token() {
        byte[] b = new byte[18];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    void touch(User u, String what) { u.stamps.put(what, now()); }

    /** Digits of a pid or id: "MOV1001", "mov1001" and "1001" all give 1001; -1 if none. */
    static long num(String pid) {
        if (pid == null) return -1;
        String d = pid.replaceAll("[^0-9]", "");
        return d.isEmpty() ? -1 : Long.parseLong(d);
    }

    Chan chan(long id) {
        for (Chan c : chans) if (c.id == id) return c;
        return null;
    }

    Prog prog(long id) {
        for (Prog p : progs) if (p.id == id) return p;
        return null;
    }

    /** The programme on channel ch at time t. */
    Prog prog(int ch, long t) {
        for (Prog p : progs) if (p.ch.id == ch && p.start <= t && t < p.end) return p;
        return null;
    }

    Vod vod(long id) {
        for (Vod v : vods) if (v.id == id) return v;
        return null;
    }

    Sub sub(long id) {
        for (Sub s : subs) if (s.id == id) return s;
        return null;
    }

    Genre genre(long id) {
        for (Genre g : genres) if (g.id == id) return g;
        return null;
    }

    User userByDevice(String deviceId) {
        for (User u : users.values()) for (Device d : u.devices) if (d.id.equals(deviceId)) return u;
        return null;
    }

    static Device device(User u, String id) {
        for (Device d : u.devices) if (d.id.equals(id)) return d;
        return null;
    }

    /** Whether the user holds an unexpired right to the product (e.g. "SUB1", "MOV1002"). */
    boolean holds(User u, String pid) {
        if (u == null) return false;
        for (Right r : u.rights) if (r.pid.equalsIgnoreCase(pid) && r.end > now()) return true;
        return false;
    }

    /** Whether the user may watch a channel or a VOD item: free items, or a right to them or their package. */
    boolean canWatch(User u, Object item) {
        if (item instanceof Chan) { Chan c = (Chan) item; return holds(u, "SUB" + c.sub) || holds(u, "LCH" + c.id); }
        Vod v = (Vod) item;
        if ("FREEVOD".equals(v.comm)) return true;
        for (Vod x = v; x != null; x = x.parent) if (holds(u, x.pid())) return true;
        return v.sub > 0 && holds(u, "SUB" + v.sub);
    }

    // ---------------------------------------------------------------- sessions

    Sess open(User u, Profile p, String deviceId) {
        Sess s = new Sess();
        s.token = token(); s.user = u; s.profile = p; s.deviceId = deviceId; s.exp = now() + TOKEN_TTL;
        sessions.put(s.token, s);
        return s;
    }

    Sess login(String name, String pass) {
        User u = name == null ? null : users.get(name.trim().toLowerCase());
        if (u == null && name != null) for (User x : users.values()) if (x.email.equalsIgnoreCase(name.trim())) u = x;
        if (u == null) throw new Fail(BAD_USER, "Unknown user");
        if (!u.pass.equals(pass)) throw new Fail(BAD_PASSWORD, "Wrong password");
        return open(u, u.main(), null);
    }

    /** A new account from the registration page (/register/): the user with their main profile, signed in. */
    Sess register(String name, String pass) {
        String key = name == null ? "" : name.trim().toLowerCase();
        if (key.isEmpty() || pass == null || pass.isEmpty() || users.containsKey(key)) throw new Fail(BAD_USER, "User name taken or empty");
        long id = 0;
        for (User x : users.values()) id = Math.max(id, x.id);
        User u = user(id + 1, key, pass, name.trim(), "", "0000", "0000");
        return open(u, u.main(), null);
    }

    Sess loginDevice(String deviceId) {
        User u = userByDevice(deviceId);
        if (u == null) throw new Fail(BAD_DEVICE, "Device is not a trusted device");
        if (!device(u, deviceId).enabled) throw new Fail(DEVICE_DISABLED, "Device is disabled");
        device(u, deviceId).last = now();
        return open(u, u.main(), deviceId);
    }

    /** The session of a token: unknown or expired tokens give 323, one whose profile is gone 324. */
    Sess session(String token, boolean allowExpired) {
        Sess s = token == null ? null : sessions.get(token);
        if (s == null) throw new Fail(BAD_TOKEN, 401, "Invalid token");
        if (!allowExpired && s.exp < now()) throw new Fail(BAD_TOKEN, 401, "Token expired");
        if (s.user != null && s.user.profile(s.profile.id) == null)
            throw new Fail(BAD_PROFILE_TOKEN, 403, "Profile no longer exists");
        return s;
    }

    Sess renew(Sess old) {
        sessions.remove(old.token);
        Sess s = open(old.user, old.profile, old.deviceId);
        return s;
    }

    /** Ends every session of the user on the given device (or all if null). */
    void revoke(User u, String deviceId) {
        sessions.values().removeIf(s -> s.user == u && (deviceId == null || deviceId.equals(s.deviceId)));
    }

    // ---------------------------------------------------------------- PINs and devices

    void checkPin(User u, int type, String pin) {
        if (pin == null || pin.isEmpty()) throw new Fail(MISSING_PARAM, "Missing pin");
        if (!pin.equals(u.pin.get(type == 2 ? 2 : 1)))
            throw new Fail(type == 2 ? PURCHASE_PIN : PARENTAL_PIN, "PIN does not match");
    }

    static void validPin(String pin) {
        if (pin == null || !pin.matches("[0-9]{4}")) throw new Fail(INVALID_PIN, "PIN must have four digits");
    }

    void register(User u, String id, int type, String name, String notif) {
        if (id == null || id.isEmpty()) throw new Fail(MISSING_PARAM, "Missing trustedDeviceId");
        User owner = userByDevice(id);
        if (owner == u) throw new Fail(DEVICE_REGISTERED, "Device already registered");
        if (owner != null) throw new Fail(DEVICE_OTHER_USER, "Device registered to another user");
        if (u.devices.size() >= MAX_DEVICES_PER_USER) throw new Fail(MAX_DEVICES, "Maximum number of devices reached");
        device(u, id, type, name == null || name.isEmpty() ? "Dispositivo " + (u.devices.size() + 1) : name, now());
        Device d = device(u, id);
        d.notif = notif;
    }

    /** Code that a new device shows; approving it with ConfirmRegisterTrustedDeviceChallenge registers it. */
    String challenge(String deviceId, int type) {
        String code;
        // 10 letters and digits, the form the phone's challenge screen accepts
        do code = new java.math.BigInteger(52, rnd).toString(36).toUpperCase(); while (code.length() != 10 || challenges.containsKey(code));
        Device d = new Device(); d.id = deviceId; d.type = type; d.since = now() + 600;
        challenges.put(code, d);
        return code;
    }

    void confirm(User u, String code, String name) {
        // The app's request signer lowercases the values it sends: codes are matched in any case
        code = code == null ? null : code.trim().toUpperCase();
        Device d = code == null ? null : challenges.get(code);
        if (d == null || d.since < now()) throw new Fail(GENERIC, "Unknown or expired challenge");
        register(u, d.id, d.type, name == null || name.isEmpty() ? d.name : name, null);
        challenges.remove(code);
    }
}
