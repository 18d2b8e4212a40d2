/*
 * Names the page-side functions under webMethods through each string value, which WebMethodCall
 * inserts into its script. A renamed string silently stops that call. HybridgeJsBridge also uses
 * NETWORK_STATUS.value as a configuration key.
 */
package com.lordalin.video.stv.common.bridge

enum class BridgeStateKey(val value: String) {
  ACTIVE_SUBTITLE_KEY("activeSubtitle"),
  ACTIVE_AUDIO_KEY("activeAudio"),
  AVAILABLE_STREAMS("availableStreams"),
  RESTORED_AUDIO_KEY("restoredAudio"),
  RESTORED_SUBTITLE_KEY("restoredSubtitle"),
  PLAYBACK_STATE("playbackState"),
  LIVE_WINDOW("liveWindowSpan"),
  POSITION("positionInfo"),
  SPEED("speed"),
  DURATION("duration"),
  PLAYER_CLOSED("playerClosed"),
  LAYER_TYPE("layerType"),
  NETWORK_STATUS("networkStatus"),
  LAUNCH_NETFLIX("netflixLaunched"),
  NOTIFICATIONS_NUMBER("notificationsNumber"),
  KEY_PRESSED("keyPressed"),
  HYBRIDGE_LIFECYCLE("hybridgeLifecycle")
}
