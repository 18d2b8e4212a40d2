/*
 * Builds the session code stamped onto outgoing analytics requests, and fills each request with
 * host, ids, intervals and account code from a SessionConfig. The config comes from setFastData in
 * one of three ways: a supplied config, a fixed offline stub, or the JSONP "/data" request that
 * fetchFastData sends. The first two, and a valid fetch response, fill fastData, derive the code
 * and call notifyReady. prepareRequest then reads fastData and the current code for each request
 * it is handed. Until a config is applied, fastData is the empty object made in the constructor,
 * so its fields read as null.
 */
package app.filter3;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.Request;
import app.config2.PlayerConfig;
import app.plugin.Plugin;
import app.util2.PluginLog;
import app.util2.RequestUtils;

public class SessionTracker extends ContentCategory {
    /**
     * Null until a usable sessionRoot is known; buildSessionCode sets it back to null whenever the
     * root is null or empty.
     */
    private String sessionCode = null;
    private Plugin app;
    /**
     * Public, and replaced wholesale by setFastData when a config is supplied, so a reference
     * taken earlier keeps the old object.
     */
    public SessionConfig fastData;

    private Map<String, String> params;
    private Request request;
    /**
     * Starts at -1 and nextOfflineSession adds one per call.
     */
    private int offlineCount;

    public SessionTracker(Plugin app) {
        this.app = app;
        this.fastData = new SessionConfig();
        this.offlineCount = -1;

        this.params = new HashMap<>();

        // The JSONP output format requested here is why the success handler strips a wrapper
        // before parsing.
        this.params.put("apiVersion", "v6,v7");
        this.params.put("outputformat", "jsonp");

        // buildParams returns a map that replaces the seed map; if it returns null, request stays
        // null.
        Map<String, String> map = app.getRequestBuilder().buildParams(this.params, "/data");
        params = map;

        if (params != null) {
            // When the built params report this "system" value, the code warns that no account
            // code is set.
            if ("nicetest".equals(params.get("system"))) {
                PluginLog.warn("No accountCode has been set. Please set your accountCode in plugin's options.");
            }
            this.request = createRequest(app.getHost(), "/data");
            // The request gets its own copy of the params, so later changes to params do not reach
            // it.
            this.request.setParams(new HashMap<>(params));
        }

    }

    /**
     * Substitutes the current session code for each [VIEW_CODE] token in an offline-events body; a
     * null body stays null.
     */
    private String replaceViewCode(String raw_url) {
        if (raw_url != null) {
            return raw_url.replace("[VIEW_CODE]", getSessionCode());
        }

        return null;
    }

    private void refreshSessionCode() {
        buildSessionCode(false);
    }

    /**
     * Joins the root and a timestamp with an underscore: root "R" at time "12345" gives "R_12345",
     * while offline mode uses an empty timestamp and gives "R_".
     */
    private void buildSessionCode(boolean offlineMode) {
        String timestamp = offlineMode ? "" : currentTimestamp();

        if (this.fastData.sessionRoot != null && this.fastData.sessionRoot.length() > 0) {
            this.sessionCode = this.fastData.sessionRoot + "_" + timestamp;
        }
        else {
            this.sessionCode = null;
        }
    }

    /**
     * Registers a success and an error listener on the request built in the constructor and sends
     * it; the outcome arrives only through those listeners.
     */
    private void fetchFastData() {

        request.addOnSuccessListener(new Request.SuccessListener() {

            @Override
            public void onSuccess(HttpURLConnection conn, String body, Map<String, Object> responseData, Map<String, List<String>> headers) {
                if (body == null || body.length() == 0) {
                    PluginLog.warn("FastData empty response");
                    return;
                }

                try {
                    // strip the JSONP callback wrapper
                    String json = body.substring(7, body.length() - 1);

                    JSONObject data = parseJson(json);

                    if (data.has("q")) {
                        JSONObject q = data.getJSONObject("q");
                        // Missing keys become empty strings, so the single check below can reject
                        // the response.
                        String h = q.has("h") ? q.getString("h") : "";
                        String c = q.has("c") ? q.getString("c") : "";
                        String pt = q.has("pt") ? q.getString("pt") : "";
                        String bt = "";
                        String exp = "";
                        // bt and exp are optional and read from the nested "i" object; absent
                        // values fall back to defaults below.
                        if (q.has("i")) {
                            bt = q.getJSONObject("i").has("bt") ? q.getJSONObject("i").getString("bt") : "";
                            exp = q.getJSONObject("i").has("exp") ? q.getJSONObject("i").getString("exp") : "";
                        }

                        // All three of h, c and pt must be non-empty; otherwise fastData is left
                        // untouched and notifyReady is not called.
                        if (h.length() > 0 && c.length() > 0 && pt.length() > 0) {
                            if (fastData == null) {
                                fastData = new SessionConfig();
                            }
                            fastData.sessionRoot = c;
                            PlayerConfig config = app.getOptions();
                            boolean isSecure = config != null && config.isHttpSecure();
                            fastData.baseUrl = RequestUtils.prependScheme(h, isSecure);
                            // A non-numeric pt, bt or exp throws NumberFormatException, caught
                            // below after sessionRoot and baseUrl may already have been
                            // overwritten.
                            fastData.pingInterval = Integer.parseInt(pt);

                            if (bt.length() > 0) {
                                fastData.beatInterval = Integer.parseInt(bt);
                            } else {
                                // Defaults are 30 for the beat interval and 5*60 = 300 for expiry,
                                // the same values setFastData applies.
                                fastData.beatInterval = 30;
                            }

                            if (exp.length() > 0) {
                                fastData.expiryTime = Integer.parseInt(exp);
                            } else {
                                fastData.expiryTime = 5*60;
                            }

                            // The code is rebuilt after sessionRoot changes and before
                            // notifyReady, so anything reacting to readiness sees the new code.
                            refreshSessionCode();

                            PluginLog.notice(String.format("FastData '%s' is ready.", c));
                            SessionTracker.this.notifyReady();
                        }
                        else {
                            PluginLog.warn("FastData response is wrong.");
                        }
                    }
                    else {
                        PluginLog.warn("FastData response is wrong.");
                    }
                }
                catch (Exception ex) {
                    PluginLog.warn("FastData response is wrong.");
                    PluginLog.error(ex);
                }
            }
        });

        request.addOnErrorListener(new Request.ErrorListener() {

            @Override
            public void onError(HttpURLConnection conn) {
                // On failure only a warning is logged; fastData stays as it was and notifyReady is
                // not called.
                PluginLog.warn("Fastdata request failed.");
            }

            @Override
            public void onCancelled() {
            }
        });

        request.send();
    }

    @Override
    public void prepareRequest(Request request) {
        Map<String, Object> query = request.getParams();
        boolean isSession = request.getService().contains("session");

        if (request.getHost() == null || request.getHost().length() == 0) {
            request.setHost(fastData.baseUrl);
        }

        if (!isSession && query.get("code") == null) {
            if (request.getService().equals("/offlineEvents")) {
                // Each offline-events request advances to a fresh timestamped session code before
                // that code is stamped on it.
                nextOfflineSession();
            }
            query.put("code", getSessionCode());
        }

        // sessionRoot is filled before the switch because parentId copies it from the query below.
        if (query.get("sessionRoot") == null) {
            query.put("sessionRoot", fastData.sessionRoot);
        }

        if (isSession && query.get("sessionId") == null) {
            query.put("sessionId", fastData.sessionRoot);
        }

        if (app.getOptions().getAccountCode() != null) {
            query.put("accountCode", app.getOptions().getAccountCode());
        }

        // Example: "/infinity/session/start" contains "session", so it gets sessionId and beatTime
        // but no code.
        switch (request.getService()) {
            case "/start":
            case "/ping":
                if (query.get("pingTime") == null) {
                    query.put("pingTime", fastData.pingInterval);
                }

                if (query.get("sessionParent") == null) {
                    query.put("sessionParent", fastData.sessionRoot);
                }

                if (app.getSessionManager() != null && app.getSessionManager().getState().isActive()) {
                    // parentId is added only while the session manager's state is active.
                    query.put("parentId", query.get("sessionRoot"));
                }
                break;

            case "/init":
            case "/error":
                if (app.getSessionManager() != null && app.getSessionManager().getState().isActive()) {
                    query.put("parentId", query.get("sessionRoot"));
                }
                break;

            case "/offlineEvents":
                // The body's placeholder takes the code advanced above.
                request.setBody(replaceViewCode(request.getBody()));
                break;

            case "/infinity/session/start":
                if (query.get("beatTime") == null) {
                    query.put("beatTime", fastData.beatInterval);
                }
                break;

            default:
                break;
        }
    }

    /**
     * fetchFastData parses the response through this method, so an override replaces its JSON
     * parsing.
     */
    JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json);
    }

    /**
     * The constructor builds its request through this method.
     */
    Request createRequest(String url, String path) {
        return new Request(url, path);
    }

    public String getSessionCode() {
        return this.sessionCode;
    }

    public String currentTimestamp() {
        // Milliseconds since the epoch as decimal text, used as the suffix of online session
        // codes.
        return Long.toString(System.currentTimeMillis());
    }

    public void setFastData(SessionConfig fastData) {
        // Offline mode ignores the argument and fills the existing fastData with fixed stub
        // values, giving the code "OFFLINE_MODE_" and a ping interval of 60.
        if (this.app != null && this.app.getOptions() != null && this.app.getOptions().isOffline()) {
            this.fastData.sessionRoot = "OFFLINE_MODE";
            this.fastData.baseUrl = "OFFLINE_MODE";
            this.fastData.pingInterval = 60;
            buildSessionCode(true);
            this.notifyReady();

            PluginLog.debug("Offline mode, skipping fastdata request...");
            this.app.fastDataRequested = false;
            return;
        }

        // A supplied config needs both baseUrl and sessionRoot; otherwise the argument is dropped
        // and the data is fetched.
        if (fastData != null && fastData.baseUrl != null && fastData.sessionRoot != null) {
            // Null or non-positive values get defaults: ping 5, beat 30, expiry 300.
            if (fastData.pingInterval == null || fastData.pingInterval <= 0) {
                fastData.pingInterval = 5;
            }
            if (fastData.beatInterval == null || fastData.beatInterval <= 0) {
                fastData.beatInterval = 30;
            }
            if (fastData.expiryTime == null || fastData.expiryTime <= 0) {
                fastData.expiryTime = 5 * 60;
            }
            this.fastData = fastData;
            refreshSessionCode();
            this.notifyReady();
        }
        else {
            this.fetchFastData();
        }
    }

    /**
     * Each call rebuilds the code with a new timestamp and returns it, or null when no root is
     * set.
     */
    public String nextOfflineSession() {
        this.offlineCount++;
        this.refreshSessionCode();
        return this.getSessionCode();
    }

    /**
     * Integer fields stay null until filled; setFastData treats null or non-positive values as
     * unset.
     */
    public static class SessionConfig {
        public String baseUrl;
        public String sessionRoot;
        public Integer pingInterval;
        public Integer beatInterval;
        public Integer expiryTime;
    }
}
