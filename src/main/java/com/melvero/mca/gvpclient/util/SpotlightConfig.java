package com.melvero.mca.gvpclient.util;

/**
 * Holds the spotlight service's base url, which the key-values set when they are loaded.
 */
public final class SpotlightConfig {

    private static String baseUrl;

    private SpotlightConfig() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}
