/*
 * Stand-in for the operator's backend-for-frontend (BFF) under /bff/ (optionally
 * /bff/instance/{id}/service/): home rails, profiles and avatars, profile switch, friendships,
 * home zone, recordings, My TV, detailed content, playlists and thematic sites, in camelCase JSON.
 * Requests carry "Authorization: OP Bearer=<jwt>" (or "OP Refresh=<jwt>") whose "ut" claim is the
 * UniAPI session token, or "OP Basic=<base64 deviceId:type>" for a trusted device; answers carry
 * fresh tokens in the X-OP-Access-token / X-OP-Refresh-token headers. Signatures are not checked.
 */
package standin;

import standin.BackendServer.Out;
import standin.BackendServer.Req;
import standin.Store.Fail;
import standin.Store.Sess;
import standin.Store.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static standin.BackendServer.o;
import static standin.BackendServer.page;

final class Bff {

    private final BackendServer srv;
    private final Store st;
    private final byte[] key;
    /** Home zone per user: latitude, longitude, SSID and the time it was set (ms). */
    private final Map<Long, Object[]> zones = new HashMap<>();

    Bff(BackendServer srv) {
        this.srv = srv;
        this.st = srv.store;
        this.key = st.token().getBytes(StandardCharsets.UTF_8);
    }

    Out serve(Req r) {
        List<String> p = new ArrayList<>(r.path);
        if (p.size() >= 3 && p.get(0).equals("instance") && p.get(2).equals("service")) p = p.subList(3, p.size());
        String m = r.method, path = String.join("/", p);
        try {
            Sess s = session(r);
            Out out = route(r, s, m, p, path);
            if (out == null) return BackendServer.notFound();
            if (s != null && s.user != null && !out.headers.containsKey("X-OP-Access-token")) tokens(out, s);
            return out;
        } catch (Fail f) {
            String code = String.valueOf(f.code);
            return Out.json(f.http == 200 ? 400 : f.http, o("errors", List.of(o("code", code, "errorCode", f.code,
                    "message", f.getMessage(), "errorMessage", f.getMessage())), "requestId", "req-" + st.id()));
        }
    }

    private Out route(Req r, Sess s, String m, List<String> p, String path) {
        String req = "req-" + st.id();
        if (path.equals("avatars")) {
            List<Object> l = new ArrayList<>();
            for (String a : st.avatars) l.add(o("pid", a, "url", srv.image(a)));
            return ok(o("profileImages", l, "errors", List.of(), "requestId", req));
        }
        if (path.equals("nsh/home")) return ok(o("home", home(s), "errors", List.of(), "requestId", req));
        if (path.equals("nsh/home/live-now")) return ok(o("home", List.of(liveNow(s)), "errors", List.of(), "requestId", req));
        if (p.size() == 3 && p.get(0).equals("nsh") && p.get(1).matches("unified-detailed-content(-lite)?")
                || p.size() == 2 && p.get(0).equals("unified-detailed-content-lite"))
            return ok(detail(p.get(p.size() - 1), s));
        if (p.size() == 3 && path.startsWith("nsh/playlist/")) return ok(playlist(p.get(2), s, req));
        if (p.size() == 3 && path.startsWith("nsh/thematic-site/")) return ok(thematic(p.get(2), s, req));

        User u = user(s); // everything below belongs to a signed-in user
        if (path.equals("nsh/profiles")) {
            if (m.equals("POST")) {
                if (u.profiles.size() >= Store.MAX_PROFILES) throw new Fail(Store.GENERIC, 409, "Maximum number of profiles reached");
                Store.Profile x = new Store.Profile();
                x.id = st.id(); x.name = name(r.need("name")); x.avatar = r.get("profileImagePid", st.avatars[0]);
                u.profiles.add(x);
            }
            return ok(profiles(u, s, req));
        }
        if (p.size() == 3 && path.startsWith("nsh/profiles/")) {
            // id 0 names the main profile (the app's first-time flow saves it so)
            Store.Profile x = Store.num(p.get(2)) == 0 ? u.main() : u.profile(Store.num(p.get(2)));
            if (x == null) throw new Fail(Store.GENERIC, 404, "Unknown profile");
            if (m.equals("DELETE")) {
                if (x.main) throw new Fail(Store.GENERIC, 409, "The main profile cannot be deleted");
                u.profiles.remove(x);
            } else if (m.equals("PUT")) {
                if (r.get("name") != null) x.name = name(r.get("name"));
                if (r.get("profileImagePid") != null) x.avatar = r.get("profileImagePid");
                if (r.get("isBlocked") != null) x.blocked = r.flag("isBlocked");
            }
            return ok(profiles(u, s, req));
        }
        if (path.equals("users/switchProfile")) {
            Store.Profile x = u.profile(r.num("profileId", -1));
            if (x == null) throw new Fail(Store.GENERIC, 404, "Unknown profile");
            Sess n = st.open(u, x, s.deviceId);
            Out out = ok(o("accessToken", jwt(n, false), "refreshToken", jwt(n, true)));
            tokens(out, n);
            return out;
        }
        if (path.equals("nsh/friendships")) {
            List<Object> l = new ArrayList<>();
            for (Store.Profile x : u.profiles) if (x != s.profile) l.add(o("profileId", x.id, "externalUserId", "ext-" + u.id + "-" + x.id));
            return ok(o("friendships", l, "requestId", req));
        }
        if (p.size() >= 3 && p.get(0).equals("users") && p.get(2).equals("homezone")) {
            if (Store.num(p.get(1)) != u.id) throw new Fail(Store.GENERIC, 403, "Not this user");
            Object[] z = zones.get(u.id);
            if (p.size() == 3) {
                zones.put(u.id, new Object[]{r.get("latitude", ""), r.get("longitude", ""), r.get("wlanSsid", ""), System.currentTimeMillis()});
                st.events.add("homezone:" + u.name + ":" + r.get("wlanSsid", ""));
                return ok(o("result", "atHome", "lastUserUpdate", System.currentTimeMillis()));
            }
            // A user with the home-blocking service but no zone saved yet is out of home (the screen's save starts there)
            if (z == null) return ok(o("result", st.holds(u, "HOMEBLOCK") ? "outOfHome" : "disabled"));
            return ok(o("result", atHome(z, r) ? "atHome" : "outOfHome", "lastUserUpdate", z[3]));
        }
        if (path.equals("nsh/recordings")) {
            if (m.equals("POST")) {
                Store.Prog x = st.prog(Store.num(r.need("liveSchedulePid")));
                if (x == null) throw new Fail(Store.GENERIC, 404, "Unknown schedule");
                if (x.end <= Store.now()) throw new Fail(Store.GENERIC, 409, "The programme has already ended");
                for (Store.Rec e : u.recs) if (e.p == x) throw new Fail(Store.GENERIC, 409, "Already recorded");
                st.rec(u, x, r.flag("entireSeries") && x.seriesId > 0, false);
            }
            return ok(recordings(u, s, req));
        }
        if (p.size() >= 3 && path.startsWith("nsh/recordings/")) {
            Store.Rec x = rec(u, p.get(2));
            if (p.size() == 4 && p.get(3).equals("url")) {
                if (x.p.start > Store.now()) throw new Fail(Store.GENERIC, 409, "The recording has not started");
                return ok(recItem(x, s));
            }
            if (m.equals("PATCH")) {
                x.prot = r.flag("isProtected");
                st.touch(u, "Recordings");
                return ok(o("IsProtected", x.prot));
            }
            if (m.equals("DELETE")) {
                if (x.prot && !"cancel".equals(r.get("action"))) throw new Fail(Store.GENERIC, 409, "The recording is protected");
                u.recs.removeIf(e -> e == x || x.series && e.series && e.p.seriesId == x.p.seriesId && e.p.ch == x.p.ch
                        && "cancel".equals(r.get("action")) && e.p.start > Store.now());
                st.touch(u, "Recordings");
                return ok(recordings(u, s, req));
            }
        }
        if (path.equals("nsh/my-tv")) {
            int lim = (int) r.num("limit", 10);
            List<Object> l = new ArrayList<>();
            for (String c : MY_TV) l.add(myTv(c, u, s, 0, lim, req));
            return ok(o("myTv", l, "errors", List.of(), "requestId", req));
        }
        if (p.size() == 3 && path.startsWith("nsh/my-tv/"))
            return ok(o("myTv", List.of(myTv(p.get(2), u, s, (int) r.num("offset", 0), (int) r.num("limit", 20), req)),
                    "errors", List.of(), "requestId", req));
        if (p.size() >= 5 && path.startsWith("nsh/my-tv/") && p.get(3).equals("series")) {
            long series = Store.num(p.get(4).replaceAll("_LCH.*", ""));
            Map<Integer, List<Object>> bySeason = new java.util.TreeMap<>();
            for (Store.Rec x : u.recs)
                if (x.p.seriesId == series && (x.p.start > Store.now()) == p.get(2).equals("scheduledRecordings")) bySeason.computeIfAbsent(x.p.season, k -> new ArrayList<>()).add(recItem(x, s));
            if (p.size() == 7) {
                List<Object> eps = bySeason.getOrDefault((int) Store.num(p.get(6).replaceAll(".*_S", "")), List.of());
                return ok(o("season", o("pid", p.get(6), "seasonNumber", Store.num(p.get(6).replaceAll(".*_S", "")), "episodes", eps),
                        "storageInfo", storage(u), "requestId", req));
            }
            List<Object> seasons = new ArrayList<>();
            for (Map.Entry<Integer, List<Object>> e : bySeason.entrySet())
                seasons.add(o("pid", "RSE" + series + "_S" + e.getKey(), "seasonNumber", e.getKey(), "episodesCount", e.getValue().size(),
                        "isRelevant", false));
            String title = "";
            for (Store.Rec x : u.recs) if (x.p.seriesId == series) title = x.p.title;
            return ok(o("serie", o("pid", p.get(4), "title", title, "isEntireSeries", true, "seasons", seasons),
                    "storageInfo", storage(u), "requestId", req));
        }
        return null;
    }

    private static Out ok(Object o) { return Out.json(200, o); }

    private static String name(String n) {
        n = n.trim();
        if (n.isEmpty() || n.length() > 20) throw new Fail(Store.GENERIC, 400, "Profile name must have 1 to 20 characters");
        return n;
    }

    // ---------------------------------------------------------------- authorization and tokens

    /** The session named by the Authorization header; null for anonymous (unknown device) requests. */
    private Sess session(Req r) {
        String h = r.header("Authorization");
        if (h == null || !h.startsWith("OP ")) return null;
        String first = h.substring(3).split(",")[0].trim();
        int eq = first.indexOf('=');
        if (eq < 0) return null;
        String kind = first.substring(0, eq), value = first.substring(eq + 1);
        if (kind.equals("Basic")) {
            String dev;
            try {
                dev = new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8).split(":")[0];
            } catch (IllegalArgumentException e) {
                return null;
            }
            for (Sess s : st.sessions.values())
                if (dev.equals(s.deviceId) && s.user != null && s.exp > Store.now()) return s;
            User u = st.userByDevice(dev);
            return u == null || !Store.device(u, dev).enabled ? null : st.loginDevice(dev);
        }
        Map<?, ?> claims;
        try {
            claims = BackendServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(value.split("\\.")[1]), StandardCharsets.UTF_8), Map.class);
        } catch (RuntimeException e) {
            throw new Fail(Store.BAD_TOKEN, 401, "Malformed token");
        }
        boolean refresh = kind.equals("Refresh");
        if (refresh != Boolean.TRUE.equals(claims.get("rt"))) throw new Fail(Store.BAD_TOKEN, 401, "Wrong token type");
        if (!value.endsWith("." + sign(value.substring(0, value.lastIndexOf('.'))))) throw new Fail(Store.BAD_TOKEN, 401, "Token not issued here");
        Sess s = st.session((String) claims.get("ut"), refresh);
        if (refresh) s = st.open(s.user, s.profile, s.deviceId); // the UniAPI token in use stays valid
        return s;
    }

    private static User user(Sess s) {
        if (s == null || s.user == null) throw new Fail(Store.BAD_TOKEN, 401, "Sign-in required");
        return s.user;
    }

    /** A JWT whose "ut" claim is the UniAPI token; access tokens last as long as the session, refresh tokens a day. */
    String jwt(Sess s, boolean refresh) {
        Base64.Encoder e = Base64.getUrlEncoder().withoutPadding();
        String head = e.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = e.encodeToString(BackendServer.GSON.toJson(o("sub", String.valueOf(s.user.id), "pid", s.profile.id, "ut", s.token,
                "rt", refresh, "iat", Store.now(), "exp", refresh ? Store.now() + 86400 : s.exp)).getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + sign(head + "." + body);
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void tokens(Out out, Sess s) {
        out.headers.put("X-OP-Access-token", jwt(s, false));
        out.headers.put("X-OP-Refresh-token", jwt(s, true));
    }

    // ---------------------------------------------------------------- content

    private Map<String, Object> image(String type, String pid) { return o("type", type, "url", srv.image(pid + "-" + type)); }

    private Map<String, Object> channel(Store.Chan c) {
        return o("pid", "LCH" + c.id, "title", c.name, "callLetter", c.call, "image", image("logo", "LCH" + c.id),
                "channelNumber", (long) c.number, "epgLiveChannelReferenceId", (long) c.id);
    }

    private static int comm(String c) { return "TVOD".equals(c) ? 2 : "SVOD".equals(c) ? 3 : "FREEVOD".equals(c) ? 4 : 0; }

    /** The BFF item of a channel, a programme or a VOD title, as the given session sees it. */
    Map<String, Object> item(Object x, Sess s) {
        User u = s == null ? null : s.user;
        if (x instanceof Store.Chan) {
            Store.Chan c = (Store.Chan) x;
            boolean can = st.canWatch(u, c);
            Map<String, Object> m = channel(c);
            List<Object> schedules = new ArrayList<>(); // its programmes of the next hours, the one on now first
            for (Store.Prog p : st.progs) if (p.ch == c && p.end > Store.now() && p.start < Store.now() + 4 * 3600) schedules.add(item(p, s));
            m.put("contents", schedules);
            m.putAll(o("isHomeBlocked", false, "resultReason", can ? 0 : 1, "rights", o("canWatch", can, "endDate", 0),
                    "buttons", o("isPlayLiveChannelVisible", can, "isSubscribeVisible", !can), "bars", o(),
                    "subscriptions", List.of(o("pid", "SUB" + c.sub, "title", st.sub(c.sub).title)),
                    "playback", can ? o("transparentProvider", 0, "medias", List.of(media(c.id * 10 + 5, srv.stream("live", c.id)))) : null));
            return m;
        }
        if (x instanceof Store.Prog) {
            Store.Prog p = (Store.Prog) x;
            long now = Store.now();
            boolean can = st.canWatch(u, p.ch), rec = false;
            Store.Rec r = null;
            if (u != null) for (Store.Rec e : u.recs) if (e.p == p) r = e;
            rec = r != null;
            return o("pid", p.pid(), "title", p.title, "description", p.title + " en " + p.ch.name, "startTime", p.start,
                    "endTime", p.end, "emissionDate", o("start", p.start, "end", p.end), "duration", (int) (p.end - p.start), "liveChannel", channel(p.ch), "logo", o("title", p.ch.name, "image", image("logo", "LCH" + p.ch.id)), "liveProgramPid", "LPR" + p.id,
                    "seriesId", p.seriesId, "seriesPid", p.seriesId > 0 ? "LSR" + p.seriesId : null, "episodeNumber", p.episode,
                    "genres", List.of(st.genre(p.genre).title), "image", image("cover", p.pid()),
                    "ageRating", o("pid", "AGE0", "code", "ATP", "age", 0),
                    "relevantSeason", p.seriesId > 0 ? o("pid", "LSE" + p.seriesId + "_S" + p.season, "seasonNumber", p.season) : null,
                    "recording", r == null ? null : recording(r),
                    "rights", o("canWatch", can, "endDate", 0),
                    "buttons", o("isPlayLiveChannelVisible", can && p.start <= now && now < p.end,
                            "isPlayFromBeginningVisible", can && p.start <= now && now < p.end,
                            "isRecordingSingleVisible", u != null && !rec && p.end > now,
                            "isRecordingSeriesVisible", u != null && !rec && p.end > now && p.seriesId > 0,
                            "isRecordingCancelSingleVisible", rec && p.start > now,
                            "isRecordingDeleteSingleVisible", rec && p.start <= now,
                            "isRecordingPlayVisible", rec && p.start <= now, "isSubscribeVisible", !can),
                    "bars", o("isProgressVisible", p.start <= now && now < p.end));
        }
        Store.Vod v = (Store.Vod) x;
        boolean can = st.canWatch(u, v), playable = v.kind == 'M' || v.kind == 'E';
        Store.Resume res = u == null ? null : u.resumes.get(v.id);
        Map<Integer, String> tags = u == null ? null : u.tags.get(v.itemType() + ":" + v.id);
        List<Object> seasons = new ArrayList<>();
        if (v.kind == 'S') for (Store.Vod a : v.children)
            seasons.add(o("pid", a.pid(), "seasonNumber", a.number, "episodesCount", a.children.size(), "isRelevant", a.number == 1,
                    "isLostEpisodes", false, "isFuture", false));
        Store.Vod season = v.kind == 'S' ? v.children.get(0) : v.kind == 'A' ? v : null;
        List<Object> eps = new ArrayList<>();
        if (season != null) for (Store.Vod e : season.children) eps.add(item(e, s));
        List<Object> pricings = new ArrayList<>();
        if ("TVOD".equals(v.comm))
            pricings.add(o("pid", "COR2" + v.id, "isRecurring", false, "price", v.price, "quality", 2, "recurrenceType", 0, "recurrenceDays", 2));
        Store.Vod series = v.kind == 'E' ? v.parent.parent : v.kind == 'A' ? v.parent : null;
        return o("pid", v.pid(), "title", v.title, "description", v.desc, "shortDescription", v.desc, "year", v.year,
                "duration", v.dur * 60, "isDtp", playable && v.partner == null, "commercializationType", comm(v.comm), "payment", "TVOD".equals(v.comm) ? 3 : 0,
                "availableUntil", st.t0 + 365L * 86400, "releaseDate", (v.year - 1970L) * 31557600L, "distributor", "Estudio Sur",
                "genres", List.of(st.genre(v.genre).title), "ageRating", o("pid", "AGE" + v.age, "code", v.age == 0 ? "ATP" : "+" + v.age, "age", v.age),
                "image", image("cover", v.pid()), "seriesId", series == null ? 0 : series.id, "seriesName", series == null ? "" : series.title,
                "seasonNumber", v.kind == 'E' ? (Integer) v.parent.number : v.kind == 'A' ? (Integer) v.number : null, "episodeNumber", v.kind == 'E' ? v.number : null,
                "pricings", pricings, "subscriptions", v.sub > 0 ? List.of(o("pid", "SUB" + v.sub, "title", st.sub(v.sub).title)) : List.of(),
                "tags", o("favorite", tags != null && tags.containsKey(2), "watched", tags != null && tags.containsKey(3),
                        "completed", tags != null && tags.containsKey(6), "follow", tags != null && tags.containsKey(7)),
                "rights", o("canWatch", can, "endDate", 0),
                "playback", can && playable ? o("transparentProvider", 0, "medias", List.of(media(v.id * 10 + 1, srv.stream("vod", v.id), v.partner == null)),
                        "resume", res == null ? null : o("time", res.time, "audioIsoCode", res.audio, "subtitleIsoCode", res.sub)) : null,
                "seasons", v.kind == 'S' ? seasons : null,
                "relevantSeason", season == null ? null : o("pid", season.pid(), "seasonNumber", season.number, "episodes", eps,
                        "commercializationType", comm(v.comm)),
                "buttons", o("isPlayVisible", can && playable, "isPlayRelevantVisible", can && !playable,
                        "isPurchaseVisible", !can && "TVOD".equals(v.comm), "isSubscribeVisible", !can && "SVOD".equals(v.comm)),
                "bars", o("isCatalogExpirationVisible", false, "isPurchaseExpirationVisible", false),
                "related", related(v, u));
    }

    private Map<String, Object> media(long id, String url) { return media(id, url, false); }

    /** A media of a playback; [dtp]: it may be downloaded to play offline (the operator's own titles). */
    private Map<String, Object> media(long id, String url, boolean dtp) { // id: UniApi's GetMediaUrlsStb media id
        return o("pid", "MED" + id, "url", url, "streamingType", 4, "quality", 2, "isValidForDtp", dtp, "drmType", 4); // DASH AVC, HD, DASH Widevine
    }

    private List<Object> related(Store.Vod v, User u) {
        List<Object> l = new ArrayList<>();
        for (Store.Vod o : st.vods)
            if (o != v && o.parent == null && o.genre == v.genre) l.add(BackendServer.o("pid", o.pid(), "title", o.title,
                    "image", image("cover", o.pid()), "rights", o("canWatch", st.canWatch(u, o), "endDate", 0),
                    "commercializationType", comm(o.comm), "duration", o.dur * 60, "releaseDate", (o.year - 1970L) * 31557600L));
        return l;
    }

    private Map<String, Object> section(String pid, String type, String title, List<Object> contents, String layout) {
        return o("pid", pid, "type", type, "title", title, "contents", contents, "collectionLayoutStyle", layout,
                "isMoreContentsEnabled", false, "hasVodContentsOnly", !type.startsWith("live"), "hasChannelContentsOnly", type.equals("channels"));
    }

    private Map<String, Object> liveNow(Sess s) {
        List<Object> l = new ArrayList<>();
        for (Store.Chan c : st.chans) if (st.prog(c.id, Store.now()) != null) l.add(item(c, s)); // the channels airing now, with their schedules
        return section("SEC-LIVE", "liveNow", "Ahora en vivo", l, "landscape");
    }

    /** Home rails: live now, channels, continue watching (signed in), movies, series and one rail per genre with titles. */
    private List<Object> home(Sess s) {
        List<Object> rails = new ArrayList<>(List.of(liveNow(s)));
        List<Object> chans = new ArrayList<>(), movies = new ArrayList<>(), series = new ArrayList<>(), cont = new ArrayList<>();
        for (Store.Chan c : st.chans) chans.add(item(c, s));
        rails.add(section("SEC-CHANNELS", "channels", "Canales", chans, "square"));
        if (s != null && s.user != null)
            for (Store.Resume r : s.user.resumes.values()) { Store.Vod v = st.vod(r.item); if (v != null) cont.add(item(v, s)); }
        if (!cont.isEmpty()) rails.add(section("SEC-CONTINUE", "continue-watching", "Seguir viendo", cont, "landscape"));
        for (Store.Vod v : st.vods) if (v.kind == 'M') movies.add(item(v, s)); else if (v.kind == 'S') series.add(item(v, s));
        rails.add(section("SEC-MOVIES", "vod", "Películas", movies, "portrait"));
        rails.add(section("SEC-SERIES", "vod", "Series", series, "portrait"));
        return rails;
    }

    private Map<String, Object> detail(String pid, Sess s) {
        Object x = srv.catalog.find(pid.startsWith("REC") || pid.startsWith("rec") ? "LSC" + recProg(s, pid) : pid);
        if (x == null || x instanceof String[] || x instanceof Store.Genre || x instanceof Store.Sub)
            throw new Fail(Store.GENERIC, 404, "Unknown content " + pid);
        return item(x, s);
    }

    private long recProg(Sess s, String pid) { return rec(user(s), pid).p.id; }

    /** A channel's playlist: a catalogue channel's items, or what a live channel shows from now on today. */
    private Map<String, Object> playlist(String channelPid, Sess s, String req) {
        Object menu = channelPid.toUpperCase().startsWith("CHA") ? srv.catalog.find(channelPid) : null;
        if (menu instanceof String[]) {
            List<Object> l = new ArrayList<>();
            for (Object x : srv.catalog.objects(((String[]) menu)[2])) l.add(item(x, s));
            return o("pid", channelPid.toUpperCase(), "title", ((String[]) menu)[1], "playlist", l, "errors", List.of(), "requestId", req);
        }
        Store.Chan c = st.chan(Store.num(channelPid));
        if (c == null) throw new Fail(Store.GENERIC, 404, "Unknown channel " + channelPid);
        List<Object> l = new ArrayList<>();
        long now = Store.now();
        for (Store.Prog p : st.progs) if (p.ch == c && p.end > now && p.start < now + 86400) l.add(item(p, s));
        return o("pid", "LCH" + c.id, "title", c.name, "liveChannel", channel(c), "playlist", l, "errors", List.of(), "requestId", req);
    }

    /** A channel's own site: what is on now and next, and the VOD titles of its genre; a menu's: its sub-menus' rails. */
    private Map<String, Object> thematic(String channelPid, Sess s, String req) {
        Object menu = channelPid.toUpperCase().startsWith("CHA") ? srv.catalog.find(channelPid) : null;
        if (menu instanceof String[]) { // a menu's site: a rail for each of its sub-menus, with the sub-menu's items
            String id = ((String[]) menu)[0];
            List<Object> sections = new ArrayList<>();
            for (Object x : srv.catalog.objects("CHA")) {
                String[] sub = (String[]) x;
                if (sub.length < 4 || !sub[3].equals(id)) continue;
                List<Object> l = new ArrayList<>();
                for (Object o : srv.catalog.objects(sub[2])) l.add(item(o, s));
                sections.add(section("SEC-CHA" + sub[0], "vod", sub[1], l, "portrait"));
            }
            return o("pid", "CHA" + id, "title", ((String[]) menu)[1], "image", image("logo", "CHA" + id), "thematicSite", sections,
                    "errors", List.of(), "requestId", req);
        }
        Store.Chan c = st.chan(Store.num(channelPid));
        if (c == null) throw new Fail(Store.GENERIC, 404, "Unknown channel " + channelPid);
        List<Object> next = new ArrayList<>(), vod = new ArrayList<>();
        long now = Store.now();
        for (Store.Prog p : st.progs) if (p.ch == c && p.end > now && next.size() < 6) next.add(item(p, s));
        for (Store.Vod v : st.vods) if (v.parent == null && v.genre == c.genre) vod.add(item(v, s));
        List<Object> sections = new ArrayList<>(List.of(section("SEC-" + c.id + "-NEXT", "live", "Ahora y después", next, "landscape")));
        if (!vod.isEmpty()) sections.add(section("SEC-" + c.id + "-VOD", "vod", "A la carta", vod, "portrait"));
        return o("pid", "LCH" + c.id, "title", c.name, "image", image("logo", "LCH" + c.id), "thematicSite", sections,
                "errors", List.of(), "requestId", req);
    }

    private Map<String, Object> profiles(User u, Sess s, String req) {
        List<Object> l = new ArrayList<>();
        for (Store.Profile x : u.profiles)
            l.add(o("id", x.id, "name", x.name, "isBlocked", x.blocked, "isMainProfile", x.main, "isCurrent", x == s.profile,
                    "profileImage", o("pid", x.avatar, "url", srv.image(x.avatar))));
        return o("profiles", l, "canAddMoreProfiles", u.profiles.size() < Store.MAX_PROFILES, "errors", List.of(), "requestId", req);
    }

    // ---------------------------------------------------------------- recordings and My TV

    private Store.Rec rec(User u, String pid) {
        for (Store.Rec x : u.recs) if (x.id == Store.num(pid)) return x;
        throw new Fail(Store.GENERIC, 404, "Unknown recording " + pid);
    }

    private Map<String, Object> recording(Store.Rec r) {
        long now = Store.now();
        return o("pid", "REC" + r.id, "isEntireSeries", r.series, "isProtected", r.prot,
                "recordingSeriesPid", r.series ? "RSR" + r.p.seriesId + "_LCH" + r.p.ch.id : null,
                "state", r.p.start > now ? 1 : r.p.end > now ? 2 : 5, // PVRRecordingStateType: scheduled, on going, notified
                "recordingDuration", r.p.end - r.p.start);
    }

    private Map<String, Object> recItem(Store.Rec r, Sess s) {
        Map<String, Object> m = item(r.p, s);
        m.put("pid", "REC" + r.id);
        m.put("programName", r.p.title); // the recording card's title
        m.put("isEntireSeries", r.series);
        m.put("playback", r.p.start <= Store.now() ? o("transparentProvider", 0, "medias", List.of(media(r.id, srv.stream("recording", r.id)))) : null);
        return m;
    }

    private Map<String, Object> storage(User u) {
        long used = 0;
        for (Store.Rec r : u.recs) used += r.p.end - r.p.start;
        long total = 100 * 3600;
        return o("available", Math.max(0, total - used), "percentage", (int) Math.min(100, used * 100 / total), "state", used < total ? "ok" : "full");
    }

    private Map<String, Object> recordings(User u, Sess s, String req) {
        List<Object> on = new ArrayList<>(), sched = new ArrayList<>(), done = new ArrayList<>();
        long now = Store.now();
        for (Store.Rec r : u.recs) (r.p.start > now ? sched : r.p.end > now ? on : done).add(recItem(r, s));
        return o("recordings", o("ongoing", on, "scheduled", sched, "notified", done), "storageInfo", storage(u),
                "errors", List.of(), "requestId", req);
    }

    private static final List<String> MY_TV = List.of("favorite", "watching", "completed", "rentals", "availableRecordings",
            "scheduledRecordings");

    /** One My TV section; type and typeValue follow the app's SectionType names and values. */
    private Map<String, Object> myTv(String cat, User u, Sess s, int off, int lim, String req) {
        int type = MY_TV.indexOf(cat) + 1;
        if (type == 0) throw new Fail(Store.GENERIC, 404, "Unknown My TV category " + cat);
        List<Object> l = new ArrayList<>();
        long now = Store.now();
        if (type == 2) for (Store.Resume r : u.resumes.values()) { Store.Vod v = st.vod(r.item); if (v != null) l.add(item(v, s)); }
        if (type == 1 || type == 3)
            for (Map.Entry<String, Map<Integer, String>> e : u.tags.entrySet()) {
                Store.Vod v = st.vod(Long.parseLong(e.getKey().split(":")[1]));
                if (v != null && e.getValue().containsKey(type == 1 ? 2 : 6)) l.add(item(v, s));
            }
        if (type == 4) for (Store.Right r : u.rights) { Object x = srv.catalog.find(r.pid); if (x instanceof Store.Vod && r.end > now) l.add(item(x, s)); }
        if (type >= 5) for (Store.Rec r : u.recs) if (type == 5 ? r.p.start <= now : r.p.start > now) l.add(recItem(r, s));
        return o("type", cat, "typeValue", type, "contents", page(l, off, lim), "isMoreContentsEnabled", off + lim < l.size(),
                "offset", off, "count", l.size(), "hasVodContentsOnly", type < 5, "storageInfo", type >= 5 ? storage(u) : null,
                "requestId", req);
    }

    private static boolean atHome(Object[] z, Req r) {
        if (!z[2].toString().isEmpty() && z[2].equals(r.get("wlanSsid"))) return true;
        try {
            double dLat = Double.parseDouble(z[0].toString()) - Double.parseDouble(r.get("latitude", "x"));
            double dLon = Double.parseDouble(z[1].toString()) - Double.parseDouble(r.get("longitude", "x"));
            return Math.sqrt(dLat * dLat + dLon * dLon) < 0.01; // about one kilometre
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
