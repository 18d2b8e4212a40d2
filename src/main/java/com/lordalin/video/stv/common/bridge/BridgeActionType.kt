/*
 * Enumerates the action names carried in bridge messages, and each constant holds the same wire
 * string for two JSON libraries: @SerializedName for Gson and @Value for the Google API client
 * parser. Several Kotlin names differ from their wire strings (JUMP_LIVE travels as "jumpToLive",
 * CORE_LOGGED_OUT as "loggedOutEvent"). Serialized messages therefore contain the quoted strings,
 * not the constant names. A new constant needs both annotations, or one of the two libraries will
 * not map it.
 */
package com.lordalin.video.stv.common.bridge

import com.google.api.client.util.Value
import com.google.gson.annotations.SerializedName

enum class BridgeActionType {
  @Value("noop")
  @SerializedName("noop")
  NOOP,
  @Value("playVideo")
  @SerializedName("playVideo")
  PLAY_VIDEO,
  @Value("setSpeed")
  @SerializedName("setSpeed")
  SET_SPEED,
  @Value("stopVideo")
  @SerializedName("stopVideo")
  STOP_VIDEO,
  @Value("setPosition")
  @SerializedName("setPosition")
  SET_POSITION,
  @Value("jumpToLive")
  @SerializedName("jumpToLive")
  JUMP_LIVE,
  /**
   * The Kotlin name drops "Stream", but JSON must still carry "setStreamSubtitle" and
   * "setStreamAudio".
   */
  @Value("setStreamSubtitle")
  @SerializedName("setStreamSubtitle")
  SET_SUBTITLE,
  @Value("setStreamAudio")
  @SerializedName("setStreamAudio")
  SET_AUDIO,
  @Value("goToSearch")
  @SerializedName("goToSearch")
  GO_TO_SEARCH,
  @Value("goToSettings")
  @SerializedName("goToSettings")
  GO_TO_SETTINGS,
  @Value("goToNotifications")
  @SerializedName("goToNotifications")
  GO_TO_NOTIFICATIONS,
  @Value("goToApplications")
  @SerializedName("goToApplications")
  GO_TO_APPLICATIONS,
  @Value("openYoutube")
  @SerializedName("openYoutube")
  OPEN_YOUTUBE,
  @Value("openNetflixHome")
  @SerializedName("openNetflixHome")
  OPEN_NETFLIX_HOME,
  @Value("openNetflixDetail")
  @SerializedName("openNetflixDetail")
  OPEN_NETFLIX_DETAIL,
  @Value("hybridgeReadyEvent")
  @SerializedName("hybridgeReadyEvent")
  HYBRIDGE_READY,
  @Value("loggedOutEvent")
  @SerializedName("loggedOutEvent")
  CORE_LOGGED_OUT,
  @Value("gvpRequestFailed")
  @SerializedName("gvpRequestFailed")
  GVP_REQUEST_FAILED,
  @Value("debugLog")
  @SerializedName("debugLog")
  DEBUG_LOG,
  @Value("openAmazon")
  @SerializedName("openAmazon")
  OPEN_AMAZON,
  @Value("quitApp")
  @SerializedName("quitApp")
  QUIT_APP
}
