/*
 * Stand-in for the operator's catalogue API "quadezo" (under /quadezo/{instanceId}/default/{lang}/)
 * and for the recommendation and search engine "torderix", which answers the same catalogue
 * methods (under /torderix/{resource}/{partition}/default/{lang}/): search by text, contents by
 * pid, contents/all by content type, children of an item, paged schedules by channel and time
 * window, and torderix's dashboard and page recommendations. Items use the catalogue's PascalCase
 * JSON (Pid, Title, Images, Relations, Attributes, ...) inside the UniAPI envelope.
 */
package standin;

import standin.BackendServer.Out;
import standin.BackendServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.BackendServer.o;

final class Catalog {

    private static final List<String> DEVICES = Arrays.asList("null_1", "501_1", "601_1", "308_1", "130_1");
    private static final String[][] MENUS = {{"10", "TV en vivo", "LCH"}, {"11", "Películas", "MOV"}, {"12", "Series", "SER"},
            {"20", "Catch-up", "LCH"}, {"21", "Últimos 7 días", "LSC", "20"}, {"13", "Tráilers", "MOV", "0", "VideoPlaylist"},
            // live-series menus outside the drawer: the data set has no live series ("LSR"), so they list nothing
            {"14", "Especiales", "LSR", "0"}, {"15", "Series en vivo", "LSR", "14"}, {"16", "Series en vivo", "LSR", "0", "VideoPlaylist"}};
    private static final String[][] PRODUCERS = {{"1", "Estudio Sur"}, {"2", "Río Films"}};
    private final BackendServer srv;
    private final Store st;

    Catalog(BackendServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    Out serve(Req r, boolean torderix) {
        List<String> p = new ArrayList<>(r.path);
        // quadezo: {instanceId}/default/{lang}/method; torderix: {resource}/{partition}/default/{lang}/method
        int d = p.indexOf("default");
        if (d >= 0 && d <= 2 && p.size() > d + 2) p = p.subList(d + 2, p.size());
        String m = String.join("/", p).toLowerCase();
        int off = (int) r.num("offset", 0), lim = (int) r.num("limit", 50);
        try {
            if (torderix && m.equals("search") && r.get("px_uxr", "").equals("autocomplete")) return ok(autocomplete(r));
            if (m.equals("search")) return ok(paged(search(r), off, lim));
            if (m.equals("contents")) return ok(byPids(r.get("pids", r.get("pid", ""))));
            if (m.equals("contents/all")) return ok(paged(all(r.get("contentTypes", "")), off, lim));
            if (m.equals("pagedschedules")) return ok(paged(schedules(r), off, lim));
            if (m.equals("relatedcontents")) return ok(paged(related(r.get("pids", "")), off, lim));
            if (p.size() == 3 && p.get(0).equalsIgnoreCase("content") && p.get(2).equalsIgnoreCase("children"))
                return ok(paged(children(p.get(1), r.get("contentTypes", "")), off, lim));
            if (torderix && p.size() == 3 && p.get(0).equalsIgnoreCase("channels") && p.get(2).equalsIgnoreCase("items"))
                return ok(paged(ordered(children("CHA" + r.num("channelId", 0), ""), r.get("orderBy", "")), off, lim)); // a menu channel's items
            if (p.size() == 2 && p.get(0).equalsIgnoreCase("content")) {
                List<Object> one = byPids(p.get(1));
                if (one.isEmpty()) return UniApi.envelope(null, Store.GENERIC, "Unknown content " + p.get(1));
                return ok(one.get(0));
            }
            if (torderix && (m.equals("dashboard") || m.equals("page"))) return ok(paged(recommend(r), off, lim));
        } catch (Store.Fail f) {
            return UniApi.envelope(null, f.code, f.getMessage());
        }
        return BackendServer.notFound();
    }

    private static Out ok(Object content) { return UniApi.envelope(content, 0, "OK"); }

    /** A menu's ChannelType as the app's model reads it: 1 VOD, 2 live, 4 last seven days (catch-up). */
    private static int channelType(String[] menu) {
        if (menu[0].equals("20")) return 4;
        return menu[2].equals("LCH") ? 2 : 1;
    }

    private static Map<String, Object> paged(List<?> all, int off, int lim) {
        return o("Count", all.size(), "Limit", lim, "Offset", off, "List", BackendServer.page(all, off, lim));
    }

    // ---------------------------------------------------------------- queries

    /** Every catalogue object of the given pid prefixes ("MOV,SER", "LCH", "GEN", ...); all VOD and channels if none. */
    List<Object> objects(String types) {
        List<String> t = new ArrayList<>();
        for (String x : types.toUpperCase().split("[,|]")) if (!x.trim().isEmpty()) t.add(x.trim());
        List<Object> l = new ArrayList<>();
        boolean any = t.isEmpty();
        if (any || t.contains("LCH")) l.addAll(st.chans);
        for (Store.Vod v : st.vods) if (any || t.contains(v.pid().substring(0, 3))) l.add(v);
        if (t.contains("LSC")) l.addAll(st.progs);
        if (t.contains("GEN")) l.addAll(st.genres);
        if (t.contains("SUB")) l.addAll(st.subs);
        if (t.contains("CHA")) l.addAll(Arrays.asList(MENUS));
        if (t.contains("CMP")) l.addAll(Arrays.asList(PRODUCERS));
        if (t.contains("SRV")) for (Store.Sub x : st.subs) if (x.service != null) l.add(new String[]{"SRV", "SRV" + x.id + "_" + x.service, x.service});
        if (t.contains("COR")) for (Object x : st.subs.toArray()) l.add(new Object[]{"COR", x});
        if (t.contains("COR")) for (Store.Vod v : st.vods) if ("TVOD".equals(v.comm)) l.add(new Object[]{"COR", v});
        return l;
    }

    private List<Object> all(String types) {
        List<Object> l = new ArrayList<>();
        for (Object x : objects(types)) l.add(item(x));
        return l;
    }

    /** Items whose search fields contain every word of the term; live programmes only while still on or to come. */
    private List<Object> search(Req r) {
        String term = r.get("term", "");
        String fields = r.get("searchfields", "title").toLowerCase();
        String comm = r.get("ca_commercializationtype", "");
        long now = Store.now();
        List<Object[]> hits = new ArrayList<>();
        for (Object x : objects(r.get("contentTypes", "MOV,SER,LCH,LSC"))) {
            if (x instanceof Store.Prog && ((Store.Prog) x).end <= now) continue;
            if (!comm.isEmpty() && x instanceof Store.Vod && !comm.toUpperCase().contains(((Store.Vod) x).comm)) continue;
            String title = title(x), text = title;
            if (fields.contains("description")) text += " " + description(x);
            if (fields.contains("genre")) text += " " + genreTitle(x);
            if (BackendServer.matches(text, term))
                hits.add(new Object[]{BackendServer.matches(title, term) ? 0 : 1, x});
        }
        String order = r.get("orderBy", "").toLowerCase();
        Comparator<Object[]> c = Comparator.comparingInt(h -> (Integer) h[0]);
        if (order.contains("title")) c = Comparator.comparing(h -> BackendServer.fold(title(h[1])));
        else if (order.contains("year") || order.contains("releasedate"))
            c = Comparator.comparingInt(h -> h[1] instanceof Store.Vod ? -((Store.Vod) h[1]).year : 0);
        hits.sort(c);
        List<Object> l = new ArrayList<>();
        for (Object[] h : hits) l.add(item(h[1]));
        return l;
    }

    /** The engine's autocomplete (the key values' UXR_AUTOCOMPLETE): the titles of movies, series and channels holding the text. */
    private Map<String, Object> autocomplete(Req r) {
        List<Object> hits = new ArrayList<>();
        for (Object x : objects("MOV,SER,LCH")) if (BackendServer.matches(title(x), r.get("term", ""))) hits.add(o("hit", title(x)));
        return o("hits", hits);
    }

    private List<Object> byPids(String pids) {
        List<Object> l = new ArrayList<>();
        for (String pid : pids.split("[,|]")) {
            Object x = find(pid.trim());
            if (x instanceof String[] && ((String[]) x).length >= 3) l.add(links(pid.trim()));
            else if (x != null) l.add(item(x));
        }
        return l;
    }

    /** A menu channel asked by pid answers its page of links, one per child item (CatalogItemPid names the item). */
    private Map<String, Object> links(String pid) {
        List<Object> l = new ArrayList<>();
        int n = 0;
        for (Object c : children(pid, "")) {
            Map<?, ?> item = (Map<?, ?>) c;
            l.add(o("Pid", "LNK" + Store.num(pid) + (++n), "Title", item.get("Title"), "Description", item.get("ShortDescription"),
                    "CatalogItemPid", item.get("Pid"), "Images", item.get("Images"), "DateStart", 0));
        }
        Map<String, Object> page = paged(l, 0, l.size());
        page.put("Pid", pid.toUpperCase());
        return page;
    }

    /** The object behind a pid such as "MOV1001", "lch2" or "LSC2000017". */
    Object find(String pid) {
        if (pid.length() < 4) return null;
        String pre = pid.substring(0, 3).toUpperCase();
        long n = Store.num(pid);
        switch (pre) {
            case "LCH": return st.chan(n);
            case "LSC": return st.prog(n);
            case "GEN": return st.genre(n);
            case "SUB": return st.sub(n);
            case "CHA": for (String[] m : MENUS) if (m[0].equals(String.valueOf(n))) return m; return null;
            case "MED": return n % 10 == 5 && st.chan(n / 10) != null ? liveMedia(st.chan(n / 10)) : null; // a channel's stream
            default:
                Store.Vod v = st.vod(n);
                return v != null && v.pid().startsWith(pre) ? v : null;
        }
    }

    /** A channel's DASH Widevine stream (the channel's MediaPids name it), as contents?pids= lists it. */
    private Map<String, Object> liveMedia(Store.Chan c) {
        return o("Pid", "MED" + (c.id * 10 + 5), "Title", c.name, "Quality", "HighDefinition", "StreamingType", "DashWidevine",
                "DRMType", "Dash", "PublicUrl", srv.stream("live", c.id));
    }

    private List<Object> children(String pid, String types) {
        Object x = find(pid);
        if (x == null) throw new Store.Fail(Store.GENERIC, 404, "Unknown content " + pid);
        List<Object> l = new ArrayList<>();
        if (x instanceof Store.Vod) for (Store.Vod c : ((Store.Vod) x).children) l.add(item(c));
        else if (x instanceof Store.Sub) { // its channels and titles, of the asked types
            String t = types.toUpperCase();
            if (t.isEmpty() || t.contains("LCH")) for (int c : ((Store.Sub) x).channels) l.add(item(st.chan(c)));
            for (Store.Vod v : st.vods)
                if (v.sub == ((Store.Sub) x).id && v.parent == null && (t.isEmpty() || t.contains(v.pid().substring(0, 3)))) l.add(item(v));
        } else if (x instanceof String[] && (types.isEmpty() || types.toUpperCase().contains(((String[]) x)[2]))) {
            // a menu's own items, of the asked types; a menu of programmes (catch-up) lists those already aired
            for (Object o : objects(((String[]) x)[2])) if (!(o instanceof Store.Prog) || ((Store.Prog) o).end <= Store.now()) l.add(item(o));
        } else if (x instanceof Store.Genre)
            for (Store.Vod v : st.vods) if (v.genre == ((Store.Genre) x).id && v.parent == null) l.add(item(v));
        return l;
    }

    /** Items in the asked order, as search sorts its hits: by title, or the newest first; else as they are. */
    private static List<Object> ordered(List<Object> l, String order) {
        order = order.toLowerCase();
        if (order.contains("title")) l.sort(Comparator.comparing(x -> BackendServer.fold(String.valueOf(((Map<?, ?>) x).get("Title")))));
        else if (order.contains("year") || order.contains("releasedate"))
            l.sort(Comparator.comparingInt(x -> -(((Map<?, ?>) x).get("Year") instanceof Integer ? (Integer) ((Map<?, ?>) x).get("Year") : 0)));
        return l;
    }

    /** The related contents of the asked pids: a partner's title has its external catch-up link (a "_EXTCTH" media). */
    private List<Object> related(String pids) {
        List<Object> l = new ArrayList<>();
        for (String pid : pids.split("[,|]")) {
            Object x = find(pid.trim());
            if (!(x instanceof Store.Vod) || ((Store.Vod) x).partner == null) continue;
            Store.Vod v = (Store.Vod) x;
            l.add(o("Relation", "Media", "SourcePid", v.pid(), "Content", o("Pid", "MED" + (v.id * 10 + 2) + "_EXTCTH", "Title", v.title,
                    "PublicUrl", srv.baseUrl() + "media/partner/" + v.partner.replace(" ", "").toLowerCase() + "/" + v.pid(),
                    "Attributes", o("ca_devicetypes", List.of("130", "308", "401", "501", "502", "601", "602")))));
        }
        return l;
    }

    /** Schedules of the asked channels that overlap [startTime, endTime) (epoch seconds, or ms). */
    private List<Object> schedules(Req r) {
        long from = secs(r.num("startTime", Store.now() - 3 * 3600)), to = secs(r.num("endTime", Store.now() + 6 * 3600));
        List<Long> chans = new ArrayList<>();
        for (String c : r.get("liveChannelPids", "").split("[,|]")) if (Store.num(c) > 0) chans.add(Store.num(c));
        List<Object> l = new ArrayList<>();
        for (Store.Prog p : st.progs)
            if ((chans.isEmpty() || chans.contains((long) p.ch.id)) && p.start < to && p.end > from) l.add(item(p));
        return l;
    }

    private static long secs(long t) { return t > 100000000000L ? t / 1000 : t; }

    /** Recommendations: the user's unfinished and favourite titles first, then the rest of the VOD catalogue. */
    private List<Object> recommend(Req r) {
        Store.User u = null;
        String uid = r.get("px_user_id", r.get("user_id", ""));
        for (Store.User x : st.users.values()) if (String.valueOf(x.id).equals(uid)) u = x;
        List<Object> first = new ArrayList<>(), rest = new ArrayList<>();
        for (Store.Vod v : st.vods) {
            if (v.parent != null) continue;
            boolean mine = u != null && (u.resumes.containsKey(v.id) || u.tags.containsKey(v.itemType() + ":" + v.id));
            (mine ? first : rest).add(item(v));
        }
        first.addAll(rest);
        return first;
    }

    // ---------------------------------------------------------------- rendering

    private String title(Object x) {
        if (x instanceof Store.Vod) return ((Store.Vod) x).title;
        if (x instanceof Store.Chan) return ((Store.Chan) x).name;
        if (x instanceof Store.Prog) return ((Store.Prog) x).title;
        if (x instanceof Store.Genre) return ((Store.Genre) x).title;
        if (x instanceof Store.Sub) return ((Store.Sub) x).title;
        return x instanceof String[] ? ((String[]) x)[1] : "";
    }

    private String description(Object x) {
        return x instanceof Store.Vod ? ((Store.Vod) x).desc : x instanceof Store.Prog ? ((Store.Prog) x).ch.name : "";
    }

    private String genreTitle(Object x) {
        int g = x instanceof Store.Vod ? ((Store.Vod) x).genre : x instanceof Store.Prog ? ((Store.Prog) x).genre
                : x instanceof Store.Chan ? ((Store.Chan) x).genre : 0;
        return g > 0 ? st.genre(g).title : "";
    }

    private Map<String, Object> images(String pid, String... classes) {
        Map<String, Object> m = o();
        for (String c : classes)
            m.put(c, List.of(o("Url", srv.image(pid + "-" + c.toLowerCase()), "SourceImageWidth", 640, "SourceImageHeight", 360,
                    "SourceImageFormat", "png", "ImageClass", "0")));
        return m;
    }

    private static List<String> genres(int g) { return g > 0 ? List.of("GEN" + g) : List.of(); }

    /** The catalogue JSON of one object. */
    Map<String, Object> item(Object x) {
        if (x instanceof Store.Vod) {
            Store.Vod v = (Store.Vod) x;
            Store.Vod series = v.kind == 'E' ? v.parent.parent : v.kind == 'A' ? v.parent : null;
            List<String> kids = new ArrayList<>();
            for (Store.Vod c : v.children) kids.add(c.pid());
            List<String> prices = new ArrayList<>();
            if ("TVOD".equals(v.comm)) prices.add("COR2" + v.id);
            return o("Pid", v.pid(), "TrackId", "trk-" + v.pid(), "Title", v.title, "ShortDescription", v.desc, "Description", v.desc,
                    "AgeRatingPid", "AGE" + v.age, "CommercializationType", v.comm, "Duration", v.dur * 60, "Year", v.year,
                    "ReleaseDate", (v.year - 1970L) * 31557600L, "ClosingCreditsStartTime", v.dur > 0 ? v.dur * 60 - 120 : -1,
                    "SeriesId", series == null ? null : series.id, "SeriesName", series == null ? null : series.title,
                    "SeasonId", v.kind == 'E' ? v.parent.id : null, "SeasonNumber", v.kind == 'E' || v.kind == 'A' ? (v.kind == 'E' ? v.parent.number : v.number) : null,
                    "EpisodeNumber", v.kind == 'E' ? v.number : null, "TotalChildren", v.children.size(), "ContentOrder", v.number,
                    "Distributor", v.partner != null ? v.partner : "Estudio Sur", "DistributorId", 1, "AvailableUntil", st.t0 + 365L * 86400, "IsDtp", false,
                    "Images", images(v.pid(), "Cover", "LandscapeCover", "Banner", "PortraitArt"),
                    "Relations", o("GenrePids", genres(v.genre), "ProductDependenciesPids", v.sub > 0 ? List.of("SUB" + v.sub) : List.of(),
                            "ChildPids", kids, "EpisodePids", v.kind == 'A' ? kids : null, "PricingModelPids", prices,
                            "MediaPids", v.kind == 'M' || v.kind == 'E' ? List.of("MED" + (v.id * 10 + 1)) : List.of()),
                    "Attributes", o("ca_devicetypes", DEVICES, "ca_devicetypes_isplayback", DEVICES, "ca_requirespin",
                            List.of(v.age >= 18 ? "True" : "False")));
        }
        if (x instanceof Store.Chan) {
            Store.Chan c = (Store.Chan) x;
            return o("Pid", "LCH" + c.id, "TrackId", "trk-LCH" + c.id, "Title", c.name, "Name", c.name, "CallLetter", c.call,
                    "ChannelNumber", c.number, "EpgLiveChannelReferenceId", c.id, "DistributorId", 1, "Dvr", true,
                    "DefaultLanguageOrders", "spa|1", "IsHomeBlocked", false,
                    "Images", images("LCH" + c.id, "Logo", "Icon"),
                    "Relations", o("GenrePids", genres(c.genre), "ProductDependenciesPids", List.of("SUB" + c.sub),
                            "MediaPids", List.of("MED" + (c.id * 10 + 5))),
                    "Attributes", o("ca_channelmaps", List.of("1"), "ca_channelmapnumber", List.of("1_" + c.number),
                            "ca_devicetypes", DEVICES, "ca_devicetypes_isplayback", DEVICES, "ca_devicetypes_isstartoverenabled", DEVICES,
                            "ca_devicetypes_ispvrmanageable", DEVICES, "ca_devicetypes_ispvrplayback", DEVICES,
                            "ca_devicetypes_qualities", List.of("501-HD", "601-HD", "308-FHD"), "ca_requirespin", List.of("False")));
        }
        if (x instanceof Store.Prog) {
            Store.Prog p = (Store.Prog) x;
            return o("Pid", p.pid(), "TrackId", "trk-" + p.pid(), "ChannelId", String.valueOf(p.ch.id), "LiveChannelPid", "LCH" + p.ch.id,
                    "Title", p.title, "Start", p.start, "End", p.end, "SeasonNumber", p.season, "EpisodeNumber", p.episode,
                    "LiveProgramPid", "LPR" + p.id, "EpgSerieId", p.seriesId, "GenrePids", genres(p.genre), "AgeRatingPid", "AGE0",
                    "SeriesName", p.seriesId > 0 ? p.title : null, "Images", images(p.pid(), "Cover", "VideoFrame"),
                    "Relations", o("GenrePids", genres(p.genre)),
                    "Attributes", o("ca_channelmaps", List.of("1"), "ca_programtypeid", List.of(p.seriesId > 0 ? "2" : "1"),
                            "ca_cpvrdisable", List.of("False")));
        }
        if (x instanceof Store.Genre) {
            Store.Genre g = (Store.Genre) x;
            return o("Pid", "GEN" + g.id, "Title", g.title, "ShortDescription", g.title, "AgeRatingPid", "AGE0");
        }
        if (x instanceof Store.Sub) {
            Store.Sub s = (Store.Sub) x;
            List<String> kids = new ArrayList<>();
            for (int c : s.channels) kids.add("LCH" + c);
            List<String> dependencies = new ArrayList<>(); // the base an add-on needs, the service it carries
            if (s.base > 0) dependencies.add("SUB" + s.base);
            if (s.service != null) dependencies.add("SRV" + s.id + "_" + s.service);
            return o("Pid", "SUB" + s.id, "Title", s.title, "ShortDescription", s.title, "Description", "Paquete " + s.title,
                    "IsOtt", true, "RequiresPin", false, "Images", images("SUB" + s.id, "Cover", "Banner"),
                    "Relations", o("ChildPids", kids, "PricingModelPids", List.of("COR3" + s.id),
                            "ProductDependenciesPids", dependencies),
                    "Attributes", o("ca_status", List.of("Active"), "ca_purchasetype", List.of("SUB"), "ca_devicetypes", DEVICES,
                            "ca_purchaseAllowed", List.of("130", "308", "401", "501", "502", "601", "602")));
        }
        if (x instanceof Map) return (Map<String, Object>) x; // a media
        if (x instanceof String[]) {
            String[] m = (String[]) x;
            if (m[0].equals("SRV")) // a service, titled with its type (cPVR)
                return o("Pid", m[1], "Title", m[2]);
            if (m.length == 2) // a producer
                return o("Pid", "CMP" + m[0], "Title", m[1], "Images", images("CMP" + m[0], "Logo"));
            return o("Pid", "CHA" + m[0], "Title", m[1], "TitleInMenu", m[1], "ChannelType", channelType(m), "ParentChannelId", m[0].equals("10") ? 0 : m.length > 3 ? Long.parseLong(m[3]) : 10,
                    "IsSpecialChannel", false, "ContentOrder", Store.num(m[0]), "Images", images("CHA" + m[0], "Icon"),
                    "Attributes", o("ca_catalogtype", m.length > 4 ? List.of(m[4]) : List.of()));
        }
        Object of = ((Object[]) x)[1]; // a pricing model ("COR") of a subscription or a rental
        boolean sub = of instanceof Store.Sub;
        return o("Pid", sub ? "COR3" + ((Store.Sub) of).id : "COR2" + ((Store.Vod) of).id,
                "PricingModelPrice", sub ? ((Store.Sub) of).price : ((Store.Vod) of).price, "RecurrenceType", sub ? "Monthly" : "None",
                "IsRecurring", sub, "Quality", 2, "RecurrenceDays", sub ? 30 : 2, "AvailableUntil", st.t0 + 365L * 86400,
                "Attributes", o("ca_usertypes", List.of("Both")));
    }
}
