/*
 * Stand-in for the operator's UniAPI REST service ("XxxService.svc/Method" under /uniapi/):
 * authentication and tokens, user data, PINs, tags, preferences, trusted devices, resume points,
 * media URLs and heartbeats, purchases (billing stand-in: never paid), interests, key values,
 * instance settings, time, events and the EPG helpers. Every answer is the UniAPI envelope
 * {Content, HttpStatusCode, Severity, StatusCode, StatusMessage}; the session token comes in the
 * "token" parameter.
 */
package standin;

import standin.BackendServer.Out;
import standin.BackendServer.Req;
import standin.Store.Fail;
import standin.Store.Sess;
import standin.Store.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.BackendServer.o;
import static standin.BackendServer.page;

/**
 * Maps each UniAPI method, keyed in lower case as Service.svc/Method, to a handler and an access
 * level. serve looks up the joined request path, validates the token for ANY and USER calls (USER
 * also needs a session that has a user, not an anonymous one), runs the handler against the shared
 * Store, and wraps the result or the Fail code in the envelope. The envelope is always sent with
 * HTTP 200, and a Fail only sets Severity 2 and its StatusCode. Media, partner and sign-in URLs
 * all point back at this server rather than at real services.
 */
final class UniApi {

    interface Call { Object run(Req r, Sess s); }

    private static final int OPEN = 0, ANY = 1, USER = 2;
    private final Map<String, Object[]> calls = new HashMap<>();
    private final BackendServer srv;
    private final Store st;

    UniApi(BackendServer srv) {
        this.srv = srv;
        this.st = srv.store;
        String a = "AuthenticationService.", u = "UserService.", g = "RegistrationService.", p = "PlaybackService.",
                b = "PurchaseService.";
        on(a + "LoginUserPassword", OPEN, (r, s) -> token(st.login(r.get("userName"), r.get("password"))));
        on(a + "LoginTrustedDevice", OPEN, (r, s) -> token(st.loginDevice(r.need("deviceId"))));
        on(a + "LoginAnonymous", OPEN, (r, s) -> token(st.open(null, null, null)));
        on(a + "Renew", OPEN, (r, s) -> token(st.renew(st.session(r.get("token"), true))));
        on(a + "BuildOIDCAuthRequest", ANY, (r, s) -> {
            String nonce = st.token();
            return o("authUrl", srv.baseUrl() + "oidc/authorize?nonce=" + nonce + "&device_id=" + r.get("deviceId", ""),
                    "nonce", nonce);
        });
        on(a + "BuildOIDCLogoutRequest", ANY, (r, s) -> {
            String nonce = st.token();
            return o("Nonce", nonce, "LogoutUrl", srv.baseUrl() + "oidc/logout?nonce=" + nonce);
        });
        on(a + "BuildSSORequest", USER, (r, s) -> srv.baseUrl() + "oidc/authorize?login_hint=" + s.user.name);
        on(a + "RecoverPassword", OPEN, (r, s) -> recover(r));
        on(a + "RecoverPasswordLink", OPEN, (r, s) -> recover(r));
        on(a + "GetNetflixToken", USER, (r, s) -> o("Token", st.token(), "Expiration", Store.now() + r.num("expirationTime", 3600),
                "Url", srv.baseUrl() + "media/partner/netflix?channel=" + r.get("channel", "")));
        on(a + "GetAmazonToken", USER, (r, s) -> o("Url", srv.baseUrl() + "media/partner/amazon?code=" + st.token(), "Action", "activate"));

        on(u + "GetUser", USER, (r, s) -> user(s.user));
        on(u + "GetUserRights", USER, (r, s) -> {
            List<Object> l = new ArrayList<>();
            for (Store.Right x : s.user.rights)
                if (x.end > Store.now()) l.add(o("Pid", x.pid, "CatalogItemId", Store.num(x.pid), "CatalogItemType", catalogType(x.pid),
                        "DeviceTypeId", 0, "EndDate", x.end, "IsAdult", false, "PurchaseStartDate", x.start, "Quality", 2, "StatusId", 1));
            return paged(r, l);
        });
        on(u + "GetUserPreference", USER, (r, s) -> {
            String v = s.user.prefs.get(r.need("name"));
            if (v == null) throw new Fail(Store.PREF_UNSET, "Preference not registered");
            return v;
        });
        on(u + "SetUserPreference", USER, (r, s) -> { s.user.prefs.put(r.need("name"), r.get("value", "")); return true; });
        on(u + "CheckPin", USER, (r, s) -> { st.checkPin(s.user, pinType(r), r.get("pin")); return true; });
        on(u + "ValidatePin", USER, (r, s) -> { st.checkPin(s.user, pinType(r), r.get("pin")); return true; });
        on(u + "ChangePin", USER, (r, s) -> {
            st.checkPin(s.user, pinType(r), r.get("pin"));
            return setPin(s.user, pinType(r), r.get("newPin"));
        });
        on(u + "ChangePinWithCredentials", USER, (r, s) -> {
            String cred = r.need("credentialsToken");
            Sess other = st.sessions.get(cred);
            if (!cred.equals(s.user.pass) && (other == null || other.user != s.user))
                throw new Fail(Store.BAD_PASSWORD, "Credentials not valid");
            return setPin(s.user, pinType(r), r.get("newPin"));
        });
        on(u + "ChangePinFirstUse", USER, (r, s) -> {
            s.user.pinFirst.put(pinType(r), r.flag("value"));
            st.touch(s.user, "Pins");
            return true;
        });
        on(u + "EnablePin", USER, (r, s) -> {
            // A PIN still in first use or disabled is set by it (the app sends the new PIN); an enabled one must match
            if (s.user.pinFirst.get(pinType(r)) || !s.user.pinOn.get(pinType(r))) setPin(s.user, pinType(r), r.get("pin"));
            else st.checkPin(s.user, pinType(r), r.get("pin"));
            s.user.pinOn.put(pinType(r), r.get("enabled") == null || r.flag("enabled"));
            st.touch(s.user, "Pins");
            return true;
        });
        on(u + "GetDefaultOBPinNumber", USER, (r, s) -> o("PinTypeId", pinType(r), "DefaultValue", "0000"));
        on(u + "GetCurrentEpisodesForUsers", USER, (r, s) -> currentEpisodes(s.user));
        on(u + "GetUserServices", USER, (r, s) -> {
            List<Object> l = new ArrayList<>();
            for (Store.Sub x : st.subs)
                if (st.holds(s.user, "SUB" + x.id)) l.add(o("ID", x.id, "Name", x.title, "ServiceTypeId", 1,
                        "ServiceTypeName", "Subscription", "AgreementAccepted", true, "RequiresUserAgreement", false));
            for (Store.Sub x : st.subs) // the services that the held subscriptions carry
                if (x.service != null && st.holds(s.user, "SUB" + x.id)) l.add(o("ID", 100 + x.id, "Name", x.service,
                        "ServiceTypeId", 2, "ServiceTypeName", x.service, "AgreementAccepted", true, "RequiresUserAgreement", false));
            // home blocking (the home zone) is a service of its own, held as the right "HOMEBLOCK"
            if (st.holds(s.user, "HOMEBLOCK")) l.add(o("ID", 900, "Name", "Home zone", "ServiceTypeId", 9,
                    "ServiceTypeName", "HomeBlock", "AgreementAccepted", true, "RequiresUserAgreement", false));
            return l;
        });
        on(u + "GetItemsTags", USER, (r, s) -> tags(r, s.user));
        on(u + "TagItem", USER, (r, s) -> {
            String item = r.num("itemType", 1) + ":" + r.need("itemId").replaceAll("[^0-9]", "");
            s.user.tags.computeIfAbsent(item, k -> new LinkedHashMap<>())
                    .put((int) r.num("tagType", 2), r.get("tagValue", r.get("value", "true")));
            st.touch(s.user, "Tags");
            return o("Executed", true);
        });
        on(u + "UntagItem", USER, (r, s) -> {
            Map<Integer, String> t = s.user.tags.get(r.num("itemType", 1) + ":" + r.need("itemId").replaceAll("[^0-9]", ""));
            boolean done = t != null && t.remove((int) r.num("tagType", 2)) != null;
            st.touch(s.user, "Tags");
            return o("Executed", done);
        });
        on(u + "GetUserTimestamp", USER, (r, s) -> s.user.stamps.values().stream().mapToLong(x -> x).max().orElse(st.t0));
        on(u + "GetUserTimestamps", USER, (r, s) -> new LinkedHashMap<>(s.user.stamps));

        on(g + "GetRegistrationFields", OPEN, (r, s) -> List.of(
                o("Name", "userName", "Type", "text", "Mandatory", true, "ValidationRegex", "^[a-z0-9._-]{3,}$"),
                o("Name", "password", "Type", "password", "Mandatory", true, "ValidationRegex", "^.{6,}$"),
                o("Name", "email", "Type", "email", "Mandatory", !r.flag("forModifyUser"), "ValidationRegex", "^.+@.+$")));
        on(g + "ChangePinLink", USER, (r, s) -> { st.events.add("pin-link:" + s.user.email); return true; });
        on(g + "ChangePassword", USER, (r, s) -> {
            if (!s.user.pass.equals(r.get("currentPassword"))) throw new Fail(Store.BAD_PASSWORD, "Wrong password");
            String n = r.need("newPassword");
            if (n.length() < 6) throw new Fail(Store.GENERIC, "Password too short");
            s.user.pass = n;
            return true;
        });
        on(g + "GetAllTrustedDevices", USER, (r, s) -> {
            List<Object> l = new ArrayList<>();
            for (Store.Device d : s.user.devices)
                l.add(o("DeviceId", d.id, "DeviceTypeId", d.type, "FriendlyName", d.name, "Enabled", d.enabled,
                        "RegistrationDate", d.since, "LastLogin", Math.max(d.since, d.last)));
            return o("Devices", l, "MaxDevices", Store.MAX_DEVICES_PER_USER);
        });
        on(g + "RegisterTrustedDevice", USER, (r, s) -> {
            st.register(s.user, r.get("trustedDeviceId"), (int) r.num("trustedDeviceTypeId", 0), r.get("friendlyName"),
                    r.get("notificationToken"));
            return true;
        });
        on(g + "ModifyTrustedDevice", USER, (r, s) -> {
            Store.Device d = ownDevice(r, s.user);
            if (r.get("friendlyName") != null && !r.get("friendlyName").isEmpty()) d.name = r.get("friendlyName");
            if (r.get("notificationToken") != null) d.notif = r.get("notificationToken");
            if (r.get("enabled") != null) d.enabled = r.flag("enabled");
            if (!d.enabled) st.revoke(s.user, d.id);
            return true;
        });
        on(g + "RemoveTrustedDevice", USER, (r, s) -> {
            Store.Device d = ownDevice(r, s.user);
            s.user.devices.remove(d);
            st.revoke(s.user, d.id);
            return true;
        });
        on(g + "RemoveAllTrustedDevices", USER, (r, s) -> {
            for (Store.Device d : s.user.devices) st.revoke(s.user, d.id);
            boolean any = !s.user.devices.isEmpty();
            s.user.devices.clear();
            return o("Executed", any);
        });
        on(g + "RegisterTrustedDeviceChallenge", ANY, (r, s) -> {
            String dev = r.get("trustedDeviceId", s.deviceId != null ? s.deviceId : "dev-" + st.token().substring(0, 8));
            String code = st.challenge(dev, (int) r.num("trustedDeviceTypeId", 308));
            st.challenges.get(code).name = r.get("friendlyName");
            return o("Challenge", code, "Expiration", Store.now() + 600);
        });
        on("WebOnlyRegistrationService.ConfirmRegisterTrustedDeviceChallenge", USER, (r, s) -> {
            st.confirm(s.user, r.need("challenge"), r.get("friendlyName"));
            return true;
        });
        on(g + "SetMinimumAgeRating", USER, (r, s) -> {
            st.checkPin(s.user, 1, r.get("pin"));
            s.user.minAge = (int) r.num("ageRatingId", 18);
            return true;
        });

        on(p + "GetMediaUrlsStb", USER, (r, s) -> mediaUrls(r, s.user));
        on(p + "SetMovieResumeData", USER, (r, s) ->
                resume(s.user, r.num("movieId", -1), 1, r, r.get("subtitleId")));
        on(p + "SetItemResumeData", USER, (r, s) ->
                resume(s.user, r.num("itemId", -1), (int) r.num("itemType", 1), r, r.get("subtitleCode")));
        on(p + "GetMovieResumeData", USER, (r, s) -> {
            Store.Resume x = s.user.resumes.get(r.num("movieId", -1));
            return x == null ? o("MovieId", r.num("movieId", -1), "Time", 0) : resumeData(x);
        });
        on(p + "GetUserResumeData", USER, (r, s) -> {
            List<Object> l = new ArrayList<>();
            for (Store.Resume x : s.user.resumes.values()) if (x.type == 1) l.add(resumeData(x));
            return paged(r, l);
        });
        on(p + "GetUserItemsResumeData", USER, (r, s) -> {
            List<Object> l = new ArrayList<>();
            for (Store.Resume x : s.user.resumes.values())
                l.add(o("AudioCode", x.audio, "DateIns", x.date, "ItemId", x.item, "SubtitleCode", x.sub, "Time", x.time,
                        "ItemType", x.type, "UserId", s.user.id));
            return paged(r, l);
        });
        on(p + "PlaybackHeartBeatLive", USER, (r, s) -> {
            Store.Chan c = st.chan(r.num("channelId", -1));
            if (c == null || !st.canWatch(s.user, c)) throw new Fail(Store.GENERIC, "No right to play this channel");
            s.user.views.merge(c.id, 1, Integer::sum);
            return true;
        });
        on(p + "PlaybackHeartBeatVod", USER, (r, s) -> {
            Store.Vod v = st.vod(r.num("movieId", -1));
            if (v == null || !st.canWatch(s.user, v)) throw new Fail(Store.GENERIC, "No right to play this content");
            resume(s.user, v.id, v.itemType(), r, null);
            return true;
        });
        on(p + "PlaybackHeartBeatRecording", USER, (r, s) -> o("Playback", rec(s.user, r.num("recordingId", -1)) != null));

        on(b + "GetAvailablePricingModels", USER, (r, s) -> pricing(r.need("productId")));
        on(b + "GetAvailablePaymentMethods", USER, (r, s) -> List.of(o("ID", 1, "Name", "Factura", "Type", 1)));
        // Every voucher is refused, whatever is sent.
        on(b + "ValidateVoucher", USER, (r, s) -> { throw new Fail(Store.GENERIC, "Voucher not valid"); });
        on(b + "CreatePurchase", USER, (r, s) -> {
            st.checkPin(s.user, 2, r.get("pin"));
            String id = r.need("productId"); // a number with the app's ProductType (2 movie, 4 subscription) or a pid
            String pid = id.matches("[0-9]+") ? (r.num("productType", 4) == 2 ? "MOV" : "SUB") + id : id.toUpperCase();
            if (pricing(pid).isEmpty()) throw new Fail(Store.GENERIC, "Product not for sale");
            st.events.add("purchase-unpaid:" + s.user.name + ":" + pid);
            // Unlike a live purchase service, this call never adds a right. It checks the purchase
            // PIN and that the product has a pricing model, then logs a purchase-unpaid event and
            // fails with 85, so no purchase made through the apps ever completes.
            throw new Fail(Store.PURCHASE_FAILED, "Payment not completed (billing stand-in)");
        });
        on(b + "CancelProduct", USER, (r, s) -> {
            st.checkPin(s.user, 2, r.get("pin"));
            String pid = pidOf(r.need("productId"), r.num("productTypeId", 16));
            if (!s.user.rights.removeIf(x -> x.pid.equalsIgnoreCase(pid))) throw new Fail(Store.GENERIC, "No active product " + pid);
            st.touch(s.user, "Rights");
            return o("ProductId", Store.num(pid), "Executed", true);
        });

        on("InterestService.GetInstanceInterests", OPEN, (r, s) -> interests(null));
        on("InterestService.GetUserInterests", USER, (r, s) -> interests(s.user));
        on("InterestService.ManageUserInterests", USER, (r, s) -> {
            s.user.interests.clear();
            for (String id : r.get("interestIds", "").split("[,|]"))
                if (Store.num(id) > 0 && Store.num(id) <= st.interests.length) s.user.interests.add((int) Store.num(id));
            return true;
        });
        on("InstanceParameterService.GetKeyValues", OPEN, (r, s) -> keyValues());
        on("InstanceParameterService.GetFutSettings", OPEN, (r, s) -> o("FutDeviceTypes", "", "SettingsPartitions", ""));
        on("ConfigurationService.GetInstanceSettings", OPEN, (r, s) -> o("AgeRatings", ageRatings(), "AgeRatingSystem", "INCAA",
                "Copyright", "Operador de ejemplo", "CurrencyFormat", "$ %1", "EnableLiveOtt", true, "EnablePlaylists", true,
                "MaxConcurrentPlaybackStreams", 2, "PlaybackHeartbeatInterval", 60, "RootCatchupId", 20, "RootChannelId", 10,
                "RootIptvChannelId", 0, "SupportedUserTypes", 3, "Title", "TV de ejemplo", "UserRegistrationUrl",
                srv.baseUrl() + "oidc/authorize?register=1", "CountryCodes", BackendServer.COUNTRIES, "EnableDtp", true));
        on("TimeService.GetTime", OPEN, (r, s) -> Store.now());
        on("EventService.AddEventBatch", OPEN, (r, s) -> {
            st.events.add(r.get("eventData", r.p.toString()));
            if (st.events.size() > 200) st.events.remove(0);
            return null;
        });
        on("EpgService.GetEpgVersion", OPEN, (r, s) -> st.t0);
        on("EpgService.GetPersonalLiveChannelContents", ANY, (r, s) -> {
            List<String> editorial = new ArrayList<>(), viewed = new ArrayList<>();
            for (Store.Chan c : st.chans) editorial.add(String.valueOf(c.id));
            if (s.user != null) s.user.views.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue())
                    .forEach(e -> viewed.add(String.valueOf(e.getKey())));
            return o("EditorialChannelIdsList", editorial, "MostViewedChannelIdsList", viewed);
        });
        on("EpgService.GetLiveChannelRestartTVUrl", USER, (r, s) -> {
            Store.Chan c = st.chan(r.num("channelId", r.num("liveChannelId", -1)));
            if (c == null) throw new Fail(Store.MISSING_PARAM, "Unknown channel");
            if (!st.canWatch(s.user, c)) throw new Fail(Store.GENERIC, "No right to play this channel");
            Store.Prog now = st.prog(c.id, Store.now());
            return o("Url", srv.stream("restart", now == null ? c.id : now.id));
        });
        on("ChannelService.GetPersonalChannelContents", ANY, (r, s) -> {
            List<Object> movies = new ArrayList<>();
            for (Store.Vod v : st.vods)
                if (v.kind == 'M' && (s.user == null || s.user.interests.isEmpty() || likes(s.user, v))) movies.add(simpleItem(v));
            return List.of(o("SlotType", 1, "Movies", page(movies, (int) r.num("offset", 0), (int) r.num("limit", 100))));
        });
        on("MovieService.GetExtCatchUpURL", USER, (r, s) -> srv.stream("catchup", r.num("movieId", 0)));
    }

    private void on(String name, int level, Call c) {
        int dot = name.indexOf('.');
        calls.put((name.substring(0, dot) + ".svc/" + name.substring(dot + 1)).toLowerCase(), new Object[]{level, c});
    }

    Out serve(Req r) {
        Object[] c = calls.get(String.join("/", r.path).toLowerCase());
        if (c == null) return BackendServer.notFound();
        try {
            int level = (Integer) c[0];
            Sess s = level == OPEN ? null : st.session(r.get("token"), false);
            if (level == USER && s.user == null) throw new Fail(Store.GENERIC, "Operation needs a signed-in user");
            return envelope(((Call) c[1]).run(r, s), 0, "OK");
        } catch (Fail f) {
            return envelope(null, f.code, f.getMessage());
        }
    }

    static Out envelope(Object content, int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Content", content);
        m.put("HttpStatusCode", 200);
        m.put("Severity", code == 0 ? 0 : 2);
        m.put("StatusCode", code);
        m.put("StatusMessage", msg);
        return Out.json(200, m);
    }

    static Map<String, Object> paged(Req r, List<?> all) {
        int off = (int) r.num("offset", 0), lim = (int) r.num("limit", 100);
        return o("Count", all.size(), "Limit", lim, "Offset", off, "List", page(all, off, lim));
    }

    private static Map<String, Object> token(Sess s) { return o("Token", s.token, "Expiration", s.exp); }

    private boolean recover(Req r) {
        User u = st.users.get(r.need("userName").trim().toLowerCase());
        if (u == null) throw new Fail(Store.BAD_USER, "Unknown user");
        st.events.add("recover-password:" + u.email);
        return true;
    }

    private static int pinType(Req r) { return (int) r.num("pinType", 1) == 2 ? 2 : 1; }

    private boolean setPin(User u, int type, String pin) {
        Store.validPin(pin);
        u.pin.put(type, pin);
        u.pinFirst.put(type, false);
        st.touch(u, "Pins");
        return true;
    }

    /** CatalogItemType code of a right's pid (the app's CatalogItemType): MOV 1, EPI 2048, SEA 1024, SER 512, LCH 256, SUB 132. */
    static int catalogType(String pid) {
        String p = pid.toUpperCase();
        return p.startsWith("MOV") ? 1 : p.startsWith("EPI") ? 2048 : p.startsWith("SEA") ? 1024 : p.startsWith("SER") ? 512
                : p.startsWith("LCH") ? 256 : 132;
    }

    /** A product pid from an id and its ItemType code (a full pid is kept). */
    static String pidOf(String id, long type) {
        if (!id.matches("[0-9]+")) return id.toUpperCase();
        String pre = type == 1 ? "MOV" : type == 2 ? "EPI" : type == 4 ? "SEA" : type == 8 ? "SER" : type == 64 ? "LCH" : "SUB";
        return pre + id;
    }

    Map<String, Object> user(User u) {
        List<Object> pins = new ArrayList<>();
        for (int t = 1; t <= 2; t++) pins.add(o("Type", t, "Enabled", u.pinOn.get(t), "FirstUse", u.pinFirst.get(t)));
        return o("ID", u.id, "AuraId", "aura-" + u.id, "CanFilterSubscribedContents", true, "ChannelMap", 1L,
                "ChannelMapFilter", "1|null", "CommercialOffer", "residencial", "EWallet", 0, "Email", u.email,
                "FirstName", u.first, "LastName", u.last, "MinimumAgeRating", u.minAge, "PinStatus", pins,
                "PlaybackId", "pb-" + u.id, "SubscriptionsFilter", "", "Type", 1);
    }

    private Map<String, Object> tags(Req r, User u) {
        List<Long> types = nums(r.get("tagType")), items = nums(r.get("itemTypeFilter"));
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, Map<Integer, String>> e : u.tags.entrySet()) {
            String[] k = e.getKey().split(":");
            if (!items.isEmpty() && !items.contains(Long.parseLong(k[0]))) continue;
            for (Map.Entry<Integer, String> t : e.getValue().entrySet())
                if (types.isEmpty() || types.contains((long) t.getKey()))
                    l.add(o("ItemId", Long.parseLong(k[1]), "ItemType", Integer.parseInt(k[0]), "TagType", t.getKey(), "Value", t.getValue()));
        }
        return paged(r, l);
    }

    private static List<Long> nums(String list) {
        List<Long> l = new ArrayList<>();
        if (list != null) for (String x : list.split("[,|]")) if (Store.num(x) >= 0) l.add(Store.num(x));
        return l;
    }

    private Store.Device ownDevice(Req r, User u) {
        Store.Device d = Store.device(u, r.need("trustedDeviceId"));
        if (d == null) throw new Fail(Store.BAD_DEVICE, "Not a trusted device of this user");
        return d;
    }

    private List<Object> currentEpisodes(User u) {
        List<Object> l = new ArrayList<>();
        for (Store.Resume x : u.resumes.values()) {
            Store.Vod e = st.vod(x.item);
            if (e == null || e.kind != 'E') continue;
            Store.Vod season = e.parent, series = season.parent;
            l.add(o("ID", series.id, "Pid", series.pid(), "SeriesId", series.id, "SeasonId", season.id, "SeasonNumber", season.number,
                    "EpisodeId", e.id, "Number", e.number, "ChildrenCount", season.children.size(), "Type", 2));
        }
        return l;
    }

    private List<Object> mediaUrls(Req r, User u) {
        long id = r.num("movieId", -1);
        Object item = id >= 1000 ? st.vod(id) : st.chan(id);
        if (item == null) throw new Fail(Store.MISSING_PARAM, "Unknown content " + id);
        if (item instanceof Store.Vod && ((Store.Vod) item).kind != 'M' && ((Store.Vod) item).kind != 'E')
            throw new Fail(Store.GENERIC, "Only movies and episodes have media");
        if (!st.canWatch(u, item)) throw new Fail(Store.GENERIC, "No right to play this content");
        long media = id >= 1000 ? id * 10 + 1 : id * 10 + 5;
        List<Long> asked = nums(r.get("mediaIds"));
        List<Object> l = new ArrayList<>();
        if (asked.isEmpty() || asked.contains(media))
            l.add(o("ID", media, "Url", srv.stream(id >= 1000 ? "vod" : "live", id), "Quality", "HD", "StreamingType", "DASH",
                    "DRM", "Widevine", "Type", id >= 1000 ? "VOD" : "LIVE"));
        return l;
    }

    private boolean resume(User u, long item, int type, Req r, String sub) {
        if (item < 0) throw new Fail(Store.MISSING_PARAM, "Missing item id");
        Store.Resume x = u.resumes.computeIfAbsent(item, k -> new Store.Resume());
        x.item = item; x.type = type; x.time = (int) r.num("time", r.num("playbackTime", 0));
        x.audio = r.get("audioCode", x.audio); x.sub = sub != null ? sub : x.sub; x.date = Store.now();
        st.touch(u, "Resumes");
        return true;
    }

    private static Map<String, Object> resumeData(Store.Resume x) {
        return o("MovieId", x.item, "Time", x.time, "AudioCode", x.audio, "SubtitleId", x.sub, "DateIns", x.date);
    }

    private Store.Rec rec(User u, long id) {
        for (Store.Rec x : u.recs) if (x.id == id) return x;
        return null;
    }

    /** Pricing models that sell a product: rentals of TVOD titles, monthly subscriptions. */
    List<Object> pricing(String productId) {
        String pid = productId.toUpperCase();
        List<Object> l = new ArrayList<>();
        if (pid.startsWith("SUB")) {
            Store.Sub x = st.sub(Store.num(pid));
            if (x != null) l.add(o("ID", 300 + x.id, "Title", "Mensual", "Chargingclass", "SUB", "UserType", 1, "Price", x.price,
                    "RecurrenceType", 1, "RecurrenceDays", 30, "Isrecurring", true, "GrantAllDevices", true, "Quality", 2));
        } else {
            Store.Vod v = st.vod(Store.num(pid));
            if (v != null && "TVOD".equals(v.comm)) l.add(o("ID", 200 + v.id % 100, "Title", "Alquiler 48 h", "Chargingclass", "TVOD",
                    "UserType", 1, "Price", v.price, "RecurrenceType", 0, "RecurrenceDays", 2, "Isrecurring", false,
                    "GrantAllDevices", true, "Quality", 2));
        }
        return l;
    }

    private List<Object> interests(User u) {
        List<Object> l = new ArrayList<>();
        for (String[] i : st.interests)
            if (u == null || u.interests.contains(Integer.parseInt(i[0])))
                l.add(o("ID", Integer.parseInt(i[0]), "Name", i[1], "Description", "Contenidos de " + i[1].toLowerCase()));
        return l;
    }

    private boolean likes(User u, Store.Vod v) {
        // interest 1 (Cine) takes every film; interests 3-6 match the genre with the same id
        for (int i : u.interests) if (i == 1 || i >= 3 && i == v.genre) return true;
        return false;
    }

    Map<String, Object> simpleItem(Store.Vod v) {
        Store.Genre g = st.genre(v.genre);
        return o("ID", v.id, "Title", v.title, "Type", v.itemType(), "Description", v.desc, "ShortDescription", v.title,
                "CommercializationType", v.comm, "Duration", v.dur * 60, "Year", v.year, "ReleaseDate", 0,
                "Genres", List.of(o("ID", g.id, "Title", g.title)),
                "Images", List.of(o("ID", v.id, "Type", 1, "Url", srv.image(v.pid()), "Width", 320, "Height", 180)),
                "AgeRating", v.age, "SeriesId", v.kind == 'E' ? v.parent.parent.id : 0, "SeasonNumber", v.kind == 'E' ? v.parent.number : 0);
    }

    private List<Object> ageRatings() {
        List<Object> l = new ArrayList<>();
        for (int a : new int[]{0, 7, 13, 16, 18})
            l.add(o("ID", a, "Age", a, "Name", a == 0 ? "ATP" : "+" + a, "Title", a == 0 ? "Apta todo público" : "Mayores de " + a,
                    "IsAdult", a == 18));
        return l;
    }

    /** The partners' apps that play titles of the catalogue (Store.Vod.partner), opened by a direct link. */
    private Map<String, Object> thirdParty() {
        Map<String, Object> app = o(), direct = o();
        for (Store.Vod v : st.vods) if (v.partner != null) { app.put(v.partner, v.partner); direct.put(v.partner, true); }
        return o("APP_NAME", app, "DIRECT_LINK_ENABLED", direct);
    }

    /** The key values that the apps read; every URL in them points back at this server. */
    Map<String, Object> keyValues() {
        String b = srv.baseUrl();
        Map<String, Object> android = o(
                "DEFAULTSETTINGS", o("MESSAGES_URL", b + "strings", "ANONYMOUS_MODE_ENABLED", true, "GEN_UNIAPI_LIMIT", 100,
                        "GEN_SLOT_TIME_EPG_DOWNLOAD", 518400, "PRIVACY_POLICY", b + "oidc/authorize?page=privacy"),
                "BFF", o("BFF_ENABLED", true), "DIAL_DEVICES", o("ENABLE_GRAPHENE", true, "DIAL_POLLING_TIME", 500),
                "UPDATE", o("ANDROID_MIN", "[21,1.0.0]", "ANDROID_MKT", "[21,1.0.0]"),
                "INAPP", o("URL_REGISTRATION", b + "register", "URL_REMEMBER_PASSWORD", b + "register/password", "AUTOLOGIN_REGISTRATION", true));
        if (srv.panicPid != null) ((Map<String, Object>) android.get("DEFAULTSETTINGS")).putAll(o("PANIC_BUTTON_ACTIVATION", true, "PANIC_BUTTON_PID", srv.panicPid));
        // The TV app shows its onboarding (landing page) on first use where the operator enables it.
        Map<String, Object> tv = new LinkedHashMap<>((Map<String, Object>) android.get("DEFAULTSETTINGS"));
        tv.put("ENABLE_EXTERNAL_LANDING_PAGE", true);
        Map<String, Object> global = o(
                "CHANNELMAP", o("ENABLE_CHANNEL_MAPPING", true),
                "GENERAL", o("INVALIDATE_CACHE_MINUTES", 30, "DEFAULT_ORDERINGS", o("ORDER_DEFINITION", List.of(o("0", "releasedate desc"),
                        o("1", "title asc"), o("2", "popularity desc"))), "THUMBBOX_URL", b + "media/img", "SPOTLIGHT_HTTP_URL", b + "spotlight", "PAYMENTS_URL", o("601", b + "oidc/authorize?page=payments", "308", b + "oidc/authorize?page=payments")),
                "RECOMM", o("UXR_SEARCH", "search", "UXR_SEARCH_GHOST", "ghost", "UXR_DASHBOARD", "dashboard",
                        "UXR_LIVE_NOW", "livenow", "UXR_AUTOCOMPLETE", "autocomplete", "UXR_SIMILAR", "similar",
                        "UXR_VOD_SIMILAR", "similar", "UXR_SUBSCRIPTION_PAGE", "subscription", "RAP_ENTRY_POINT", o("default", b + "torderix")),
                "SSO", o("EXTERNAL_AUTH", false),
                "USER_SETTINGS", o("DEVICE_TYPES_MANAGED", "130,308,401,501,502,601,602"),
                "LANGUAGE_ORDER", o("AUDIO", "spa,eng", "SUBTITLE", "spa,eng"),
                "FEATURE_TOGGLES", o("BINGE_WATCHING_ENABLED", true, "AURA_ENABLED", true, "CPVR_ENABLED", true, "RPVR_ENABLED", false),
                "FEATURE_TOGGLES_BY_DEVICE", o("PROFILES_ENABLED", o("default", true), "MY_TV_ENABLED", o("default", true), "LINEUP_ORDERING_ENABLED", o("default", true), "ZAPPING_ENABLED", o("default", true), "HOME_BLOCKING_ENABLED", o("default", true)),
                "THIRD_PARTY", thirdParty(),
                "HOME_BLOCKING", o("HOME_ZONE_LOCK_WINDOW", 24),
                "AURA", o("AURA_API_KEY", "standin", "AURA_TOKEN_URL", b + "directline/", "AURA_DIRECTLINE_URL", b + "directline", "PRIVACY_POLICY", b + "oidc/authorize?page=privacy"));
        // Prices in the data set's currency, with cents; a forgotten PIN reset by the user's credentials or e-mail (not
        // only through the call center); "my subscriptions" on the phone and tablet; the SSO register page (this server's
        // registration page); Netflix on the TV (service type 308).
        ((Map<String, Object>) global.get("GENERAL")).put("CURRENCY_FORMAT", o("CURRENCY_FORMAT", "$ %1", "DECIMAL_SEPARATOR", ",",
                "MILLAR_SEPARATOR", ".", "USE_OF_DECIMALS", true));
        ((Map<String, Object>) global.get("FEATURE_TOGGLES_BY_DEVICE")).putAll(o("RESET_PIN_AUTH", o("default", true),
                "RESET_PIN_EMAIL", o("default", true)));
        global.put("SUBSCRIPTIONS", o("SUBSCRIPTIONS_AREA_ENABLED", o("501", true, "601", true)));
        ((Map<String, Object>) global.get("SSO")).put("EXTERNAL_AUTH_TV_REGISTER", b + "register");
        global.put("NETFLIX", o("ENABLED_NETFLIX_SERVICE", o("308", true)));
        return o("global", global, "gvp.player", o(), "TabAndroid", android, "SphAndroid", android,
                "AndroidTV", o("DEFAULTSETTINGS", tv, "BFF", android.get("BFF"),
                        "UPDATE", o("ANDROID_MIN", "[21,1.0.0]", "ANDROID_MKT", "[21,1.0.0]", "LAUNCHER_URL", b + "media/partner/launcher")));
    }
}
