/* Stand-in for the VisualOn OSMP+ player SDK (proprietary, not served by any registry): only the members the app calls. No decoder or renderer. */
package com.visualon.OSMPPlayer;

import android.view.View;

/** Player calls of the SDK; the DRM agent's CustodianPlayer implements them. */
public interface VOCommonPlayer extends VOCommonPlayerStatus, VOCommonPlayerAssetSelection {
    VOOSMPType.VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param);

    VOOSMPType.VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag, VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param);

    VOOSMPType.VO_OSMP_RETURN_CODE start();

    VOOSMPType.VO_OSMP_RETURN_CODE pause();

    VOOSMPType.VO_OSMP_RETURN_CODE stop();

    VOOSMPType.VO_OSMP_RETURN_CODE close();

    VOOSMPType.VO_OSMP_RETURN_CODE destroy();

    VOOSMPType.VO_OSMP_RETURN_CODE suspend(boolean keepAudio);

    VOOSMPType.VO_OSMP_RETURN_CODE resume(View view);

    VOOSMPType.VO_OSMP_STATE getPlayerState();

    long getMinPosition();

    long setPosition(long positionMillis);

    boolean isLiveStreaming();

    boolean canBePaused();

    VOOSMPType.VO_OSMP_RETURN_CODE mute();

    VOOSMPType.VO_OSMP_RETURN_CODE unmute();

    VOOSMPType.VO_OSMP_RETURN_CODE setView(View view);

    VOOSMPType.VO_OSMP_RETURN_CODE setViewSize(int width, int height);

    VOOSMPType.VO_OSMP_RETURN_CODE setSurfaceChangeFinished();

    VOOSMPType.VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener);

    VOOSMPType.VO_OSMP_RETURN_CODE setLicenseContent(byte[] content);

    VOOSMPType.VO_OSMP_RETURN_CODE setSmoothBAWhiteListFile(String path);

    VOOSMPType.VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path);

    VOOSMPType.VO_OSMP_RETURN_CODE addConfiguration(String json);

    VOOSMPType.VO_OSMP_RETURN_CODE setPreference(VOOSMPType.VO_OSMP_PREFERENCE preference);

    VOOSMPType.VO_OSMP_RETURN_CODE enableHTTPGzipRequest(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE setHTTPHeader(String name, String value);

    VOOSMPType.VO_OSMP_RETURN_CODE setInitialBitrate(int bitrate);

    VOOSMPType.VO_OSMP_RETURN_CODE setPresentationDelay(int millis);

    VOOSMPType.VO_OSMP_RETURN_CODE setInitialBufferingTime(int millis);

    VOOSMPType.VO_OSMP_RETURN_CODE setMaxBufferingTime(int millis);

    VOOSMPType.VO_OSMP_RETURN_CODE setPlaybackBufferingTime(int millis);

    VOOSMPType.VO_OSMP_RETURN_CODE setDefaultAudioLanguage(String language);

    VOOSMPType.VO_OSMP_RETURN_CODE enableSubtitle(boolean enable);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitlePath(String path);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int percent);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleBoundingBox(int top, int left, int bottom, int right);

    VOOSMPType.VO_OSMP_RETURN_CODE setSubtitleGravity(VOOSMPType.VO_OSMP_HORIZONTAL horizontal, VOOSMPType.VO_OSMP_VERTICAL vertical);
}
