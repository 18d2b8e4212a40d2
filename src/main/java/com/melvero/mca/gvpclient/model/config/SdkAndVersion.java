/*
 * Reads Android version requirement strings and splits each into an SDK level and an app version.
 * Both parts come from one string such as "[21],[3.4.0]". getSdkVersion takes the text before the
 * first comma, getAppVersion takes the text after it, and removeBrackets strips the brackets and
 * surrounding spaces.
 */
package com.melvero.mca.gvpclient.model.config;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Version;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SdkAndVersion {
    /**
     * Returned when the SDK part is missing or not a number; note that this is a non-final static.
     */
    public static int UNDEFINED = -1;

    private final String SEPARATOR = ",";

    // Android
    @JsonProperty("ANDROID_MIN")
    @Key("ANDROID_MIN")
    public String androidMin;
    @JsonProperty("ANDROID_MKT")
    @Key("ANDROID_MKT")
    public String androidMkt;
    @JsonProperty("LAUNCHER_URL")
    @Key("LAUNCHER_URL")
    public String launcherUrl;

    public SdkAndVersion() {

    }

    private String getAppVersion(String contentWithSdkAndAppVersion) {
        if (!TextUtils.isEmpty(contentWithSdkAndAppVersion) && contentWithSdkAndAppVersion.contains(SEPARATOR)) {
            // Keeps everything after the first comma, so "[21],[3.4.0]" gives "3.4.0"; any later
            // commas remain in the result.
            String subSstr = contentWithSdkAndAppVersion.substring(contentWithSdkAndAppVersion.indexOf(SEPARATOR) + 1, contentWithSdkAndAppVersion.length());
            return removeBrackets(subSstr);
        } else {
            return null;
        }
    }

    private int getSdkVersion(String contentWithSdkAndAppVersion) {
        if (!TextUtils.isEmpty(contentWithSdkAndAppVersion) && contentWithSdkAndAppVersion.contains(SEPARATOR)) {
            try {
                String subSstr = contentWithSdkAndAppVersion.substring(0, contentWithSdkAndAppVersion.indexOf(SEPARATOR));
                // For "[21],[3.4.0]" this parses "21" to 21. Text such as "abc" makes
                // Integer.valueOf throw, and the catch returns UNDEFINED.
                return Integer.valueOf(removeBrackets(subSstr));
            } catch (Exception e) {
                return UNDEFINED;
            }
        } else {
            return UNDEFINED;
        }
    }

    private String removeBrackets(String str) {
        return str.replace("[", "").replace("]", "").trim();
    }

    // Getters para ANDROID_MIN
    public int getMinAndroidVersion() {
        return getSdkVersion(androidMin);
    }

    public Version getMinAppVersion() {
        // getAppVersion returns null when androidMin is empty or has no comma, and that null goes
        // straight into the Version constructor.
        return new Version(getAppVersion(androidMin));
    }

    // Getters para ANDROID_MKT
    public int getMktAndroidVersion() {
        return getSdkVersion(androidMkt);
    }

    public Version getMktAppVersion() {
        return new Version(getAppVersion(androidMkt));
    }

    @Override
    public String toString() {
        return "VersionKeyValues{" +
                "androidMin=" + androidMin +
                ", androidMkt=" + androidMkt +
                ", launcherUrl=" + launcherUrl +
                "}";
    }
}
