/*
 * Holds the Android default settings: request limits and timeouts, EPG and carousel sizes, URLs
 * and feature flags, each read from an upper-case key with unknown keys ignored. Numeric fields
 * start at -1 through the UNDEFINED constants, so absent keys can be recognized. A few fields
 * carry other defaults, and booleans without an initializer stay false. channelIsANetflixChannel
 * is the only logic, and it reads just the Netflix third-party-area map.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

import java.util.HashMap;
import java.util.Set;

/**
 * Application's default settings. Parsed from configuration key-value pairs.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultSettings
{

	/**
	 * These mark an absent int or long key, so callers compare against these constants rather than
	 * 0.
	 */
	public static final int UNDEFINED_INT = -1;
	public static final long UNDEFINED_LONG = -1;
	/**
	 * Used when DETAIL_RECOM_NUMBER is absent, so this field never starts at -1 like its
	 * neighbours.
	 */
	public static final int DETAIL_RECOM_NUMBER_DEFAULT = 10;

	@JsonProperty("GEN_DEFAULT_HTML5_LOAD_TIMEOUT")
	@Key("GEN_DEFAULT_HTML5_LOAD_TIMEOUT")
	public int html5LoadTimeout = UNDEFINED_INT;

	@JsonProperty("GEN_MAX_NUM_PARALLEL_UNIAPI_REQUESTS")
	@Key("GEN_MAX_NUM_PARALLEL_UNIAPI_REQUESTS")
	public int maxNumParallelUniapiRequests = UNDEFINED_INT;

	/**
	 * This field is a long, unlike the other timing fields, and starts at UNDEFINED_LONG.
	 */
	@JsonProperty("GEN_SLOT_TIME_EPG_DOWNLOAD")
	@Key("GEN_SLOT_TIME_EPG_DOWNLOAD")
	public long slotTimeEpgDownload = UNDEFINED_LONG;

	@JsonProperty("GEN_UNIAPI_CONNECT_TIMEOUT")
	@Key("GEN_UNIAPI_CONNECT_TIMEOUT")
	public int connectTimeout = UNDEFINED_INT;

	@JsonProperty("GEN_UNIAPI_EPG_CHANNELS_LIMIT")
	@Key("GEN_UNIAPI_EPG_CHANNELS_LIMIT")
	public int epgChannelsLimit = UNDEFINED_INT;

	@JsonProperty("GEN_UNIAPI_LIMIT")
	@Key("GEN_UNIAPI_LIMIT")
	public int uniapiLimit = UNDEFINED_INT;

	@JsonProperty("GEN_UNIAPI_READ_TIMEOUT")
	@Key("GEN_UNIAPI_READ_TIMEOUT")
	public int readTimeout = UNDEFINED_INT;

	@JsonProperty("GEN_UNIAPI_RETRY_COUNT")
	@Key("GEN_UNIAPI_RETRY_COUNT")
	public int retryCount = UNDEFINED_INT;

	@JsonProperty("GEN_HTML5_BASE_URL")
	@Key("GEN_HTML5_BASE_URL")
	public String html5BaseUrl = null;
	
	@JsonProperty("GEN_ENABLE_HIGH_LOAD_REQUESTS")
	@Key("GEN_ENABLE_HIGH_LOAD_REQUESTS")
	public boolean enableHighLoadRequests = false;

    @JsonProperty("PVR_SYNC_PERIOD")
    @Key("PVR_SYNC_PERIOD")
    public int pvrSyncPeriod = UNDEFINED_INT;

    @JsonProperty("TVOD_ENABLED")
    @Key("TVOD_ENABLED")
    public boolean tVodEnable = false;

	/*
	 * GCM fields
	 */
	@JsonProperty("GCM_SENDER_ID")
	@Key("GCM_SENDER_ID")
	public String gcmSenderId = null;

	@JsonProperty("ENABLE_CHROMECAST")
	@Key("ENABLE_CHROMECAST")
	public boolean enableChromecast = false;

	@JsonProperty("PRIVACY_POLICY")
	@Key("PRIVACY_POLICY")
	public String privacyPolicy = null;

	@JsonProperty("ENABLE_EXTERNAL_LANDING_PAGE")
	@Key("ENABLE_EXTERNAL_LANDING_PAGE")
	public boolean enableExternalLandingPage;

    @JsonProperty("HOME_CAROUSEL_CONTENTS")
    @Key("HOME_CAROUSEL_CONTENTS")
    public int homeCarouselContents = UNDEFINED_INT;

    @JsonProperty("HOME_CAROUSEL_NUMBER")
    @Key("HOME_CAROUSEL_NUMBER")
    public int homeCarouselNumber = UNDEFINED_INT;

    @JsonProperty("DETAIL_RECOM_NUMBER")
    @Key("DETAIL_RECOM_NUMBER")
    public int detailRecomNumber = DETAIL_RECOM_NUMBER_DEFAULT;

    @JsonProperty("MESSAGES_URL")
    @Key("MESSAGES_URL")
    public String messagesUrl = null;

	@JsonProperty("PANIC_BUTTON_ACTIVATION")
	@Key("PANIC_BUTTON_ACTIVATION")
	public boolean panicButtonActivation;

	@JsonProperty("PANIC_BUTTON_PID")
	@Key("PANIC_BUTTON_PID")
	public String panicButtonPid;

	/**
	 * channelIsANetflixChannel reads only the keys of this map; this class never reads its values.
	 */
	@JsonProperty("NETFLIX_CHANNELS_THIRDPARTY_AREA")
	@Key("NETFLIX_CHANNELS_THIRDPARTY_AREA")
	public HashMap<String, String> netflixChannelsThirdpartyArea;

	@JsonProperty("ANONYMOUS_MODE_ENABLED")
	@Key("ANONYMOUS_MODE_ENABLED")
	public boolean anonymousModeEnabled;

	@JsonProperty("COMPLEX_COLLECTION_CONTENTS")
	@Key("COMPLEX_COLLECTION_CONTENTS")
	public int complexCollectionContents = UNDEFINED_INT;

	@JsonProperty("MY_TV_CAROUSEL_CONTENTS")
	@Key("MY_TV_CAROUSEL_CONTENTS")
	public int myTVCarouselContents = UNDEFINED_INT;

	/** Milliseconds; 0 when absent. */
	@JsonProperty("SLIDESHOW_FOCUS_MOVEMENT_TIMEOUT")
	@Key("SLIDESHOW_FOCUS_MOVEMENT_TIMEOUT")
	public long slideshowFocusMovementTimeout = 0;

	@JsonProperty("EPG_GRID_MODE")
	@Key("EPG_GRID_MODE")
	public boolean epgGridMode;

	@JsonProperty("ON_3G_NETWORK_BANDWIDTH_LIMIT_ENABLED")
	@Key("ON_3G_NETWORK_BANDWIDTH_LIMIT_ENABLED")
	public boolean on3GNetworkBandwidthLimitEnabled;

	@JsonProperty("ON_3G_NETWORK_BANDWIDTH_LIMIT_QUALITY")
	@Key("ON_3G_NETWORK_BANDWIDTH_LIMIT_QUALITY")
	public String on3GNetworkBandwidthLimitQuality;

	/**
	 * Defaults to true, so the warning stays on unless the configuration turns it off. The two
	 * limit fields above stay false and null when absent.
	 */
	@JsonProperty("ON_3G_NETWORK_WARNING_ENABLED")
	@Key("ON_3G_NETWORK_WARNING_ENABLED")
	public boolean on3GNetworkWarningEnabled = true;

	@JsonProperty("OPEN_SOURCE_POLICY_URL")
	@Key("OPEN_SOURCE_POLICY_URL")
	public String openSourcePolicyUrl;

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// Prints a subset of the fields; the carousel, 3G, EPG grid and Netflix settings are not
		// included.
		return "DefaultSettings [ "
				+ "html5LoadTimeout="
				+ html5LoadTimeout
				+ " html5baseUrl="
				+ html5BaseUrl
				+ " maxNumParallelUniapiRequests="
				+ maxNumParallelUniapiRequests
				+ ", slotTimeEpgDownload="
				+ slotTimeEpgDownload
				+ ", connectTimeout="
				+ connectTimeout
				+ ", epgChannelsLimit="
				+ epgChannelsLimit
				+ ", uniapiLimit="
				+ uniapiLimit
				+ ", pvrSyncPeriod="
				+ pvrSyncPeriod
				+ ", readTimeout="
				+ readTimeout
				+ ", retryCount="
				+ retryCount
				+ ", gcmSenderId="
				+ gcmSenderId
				+ ", privacyPolicy="
				+ privacyPolicy
				+ " enableExternalLandingPage="
				+ enableExternalLandingPage
				+ ", panicButtonActivation="
				+ panicButtonActivation
				+ " panicButtonPid="
				+ panicButtonPid
				+ " messagesUrl="
				+ messagesUrl
				+ " anonymousModeEnabled="
				+ anonymousModeEnabled
				+ " ]";
	}

	/**
	 * Tests the channel id against the map's keys, not its values. For example, {"12":"x"} makes
	 * "12" a Netflix channel but not "x". A null or empty map gives false. Unlike the Amazon
	 * check, there is no per-target lookup and no default entry.
	 */
	public boolean channelIsANetflixChannel(String chennelID) {
		boolean isNetflixChannel = false;
		if (netflixChannelsThirdpartyArea != null && netflixChannelsThirdpartyArea.size() > 0) {
			Set<String> netflixChannelTPAreas = netflixChannelsThirdpartyArea.keySet();
			if (netflixChannelTPAreas.contains(chennelID)) {
				isNetflixChannel = true;
			}
		}
		return isNetflixChannel;
	}
}
