package com.lordalin.video.stv;

import java.util.HashMap;
import java.util.Map;

/**
 * The build settings of the TV app (the single-country "ar" flavor). ENV_CONFIG holds, per country code, the
 * backend that the country uses (and that the web UI calls) and the status page that the connectivity check asks; here it points at the backend stand-in on this machine.
 */
public final class BuildConfig {
    public static final Map<String, Map<String, String>> ENV_CONFIG = new HashMap<>();

    static {
        Map<String, String> ar = new HashMap<>();
        ar.put("name", "Argentina");
        ar.put("uniapiUrl", "http://localhost:8089/uniapi/");
        ar.put("contentapiUrl", "http://localhost:8089/quadezo");
        ar.put("instanceid", "29");
        ar.put("instanceLanguage", "es-AR");
        ar.put("timeZone", "America/Argentina/Buenos_Aires");
        ar.put("statusUrl", "http://localhost:8089/status/servicestatus.html");
        ar.put("bffUrl", "http://localhost:8089/bff/");
        ENV_CONFIG.put("ar", ar);
    }

    private BuildConfig() {
    }
}
