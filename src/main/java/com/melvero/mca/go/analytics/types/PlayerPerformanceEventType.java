package com.melvero.mca.go.analytics.types;

import com.melvero.mca.gvpclient.model.type.EventType;

/**
 * The player's performance events: the start and end of each step of a playback start (media URL, DRM, licence,
 * prepare, first render), buffering, dialogs that hold the start, and quality changes. The tracker sends them to
 * the performance collection while a play session is active.
 */
public enum PlayerPerformanceEventType implements EventType {
    GET_MEDIA_URL_START("GET_MEDIA_URL_START"),
    GET_MEDIA_URL_END("GET_MEDIA_URL_END"),
    DRM_START("DRM_START"),
    DRM_END("DRM_END"),
    LICENSE_START("LICENSE_START"),
    LICENSE_END("LICENSE_END"),
    PREPARE_START("PREPARE_START"),
    PREPARE_END("PREPARE_END"),
    RENDER_START("RENDER_START"),
    BUFFERING_START("BUFFERING_START"),
    BUFFERING_END("BUFFERING_END"),
    DIALOG_PIN_START("DIALOG_PIN_START"),
    DIALOG_PIN_END("DIALOG_PIN_END"),
    DIALOG_NETWORK_START("DIALOG_NETWORK_START"),
    DIALOG_NETWORK_END("DIALOG_NETWORK_END"),
    STREAM_QUALITY_CHANGED("STREAM_QUALITY_CHANGED");

    private final String value;

    PlayerPerformanceEventType(String value) {
        this.value = value;
    }

    @Override
    public String value() {
        return value;
    }
}
