package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.HashMap;
import java.util.Set;

/**
 * Application's default settings. Parsed from configuration key-value pairs.
 *
 */
public class DefaultSettings
{

	/**
	 * -1 marks a numeric key missing from the configuration, because fields keep their initializer
	 * when the key is absent.
	 */
	public static final int UNDEFINED_INT = -1;
	public static final long UNDEFINED_LONG = -1;
	public static final int DETAIL_RECOM_NUMBER_DEFAULT = 10;

	@Key("GEN_DEFAULT_HTML5_LOAD_TIMEOUT")
	public int html5LoadTimeout = UNDEFINED_INT;

	@Key("GEN_MAX_NUM_PARALLEL_UNIAPI_REQUESTS")
	public int maxNumParallelUniapiRequests = UNDEFINED_INT;

	@Key("GEN_SLOT_TIME_EPG_DOWNLOAD")
	public long slotTimeEpgDownload = UNDEFINED_LONG;

	@Key("GEN_UNIAPI_CONNECT_TIMEOUT")
	public int connectTimeout = UNDEFINED_INT;

	@Key("GEN_UNIAPI_EPG_CHANNELS_LIMIT")
	public int epgChannelsLimit = UNDEFINED_INT;

	@Key("GEN_UNIAPI_LIMIT")
	public int uniapiLimit = UNDEFINED_INT;

	@Key("GEN_UNIAPI_READ_TIMEOUT")
	public int readTimeout = UNDEFINED_INT;

	@Key("GEN_UNIAPI_RETRY_COUNT")
	public int retryCount = UNDEFINED_INT;

	@Key("GEN_HTML5_BASE_URL")
	public String html5BaseUrl = null;
	
	@Key("GEN_ENABLE_HIGH_LOAD_REQUESTS")
	public boolean enableHighLoadRequests = false;

    @Key("PVR_SYNC_PERIOD")
    public int pvrSyncPeriod = UNDEFINED_INT;

    @Key("TVOD_ENABLED")
    public boolean tVodEnable = false;

	/*
	 * GCM fields
	 */
	@Key("GCM_SENDER_ID")
	public String gcmSenderId = null;

	@Key("ENABLE_CHROMECAST")
	public boolean enableChromecast = false;

	@Key("PRIVACY_POLICY")
	public String privacyPolicy = null;

	/**
	 * Booleans without an initializer, such as this one, read as false when absent.
	 */
	@Key("ENABLE_EXTERNAL_LANDING_PAGE")
	public boolean enableExternalLandingPage;

    @Key("HOME_CAROUSEL_CONTENTS")
    public int homeCarouselContents = UNDEFINED_INT;

    @Key("HOME_CAROUSEL_NUMBER")
    public int homeCarouselNumber = UNDEFINED_INT;

    /**
     * Defaults to 10 rather than -1, so callers get a usable count even without the key.
     */
    @Key("DETAIL_RECOM_NUMBER")
    public int detailRecomNumber = DETAIL_RECOM_NUMBER_DEFAULT;

    @Key("MESSAGES_URL")
    public String messagesUrl = null;

	@Key("PANIC_BUTTON_ACTIVATION")
	public boolean panicButtonActivation;

	@Key("PANIC_BUTTON_PID")
	public String panicButtonPid;

	/**
	 * Keys are channel ids. channelIsANetflixChannel never reads the values.
	 */
	@Key("NETFLIX_CHANNELS_THIRDPARTY_AREA")
	public HashMap<String, String> netflixChannelsThirdpartyArea;

	@Key("ANONYMOUS_MODE_ENABLED")
	public boolean anonymousModeEnabled;

	@Key("COMPLEX_COLLECTION_CONTENTS")
	public int complexCollectionContents = UNDEFINED_INT;

	@Key("MY_TV_CAROUSEL_CONTENTS")
	public int myTVCarouselContents = UNDEFINED_INT;

	/** Milliseconds; 0 when absent. */
	@Key("SLIDESHOW_FOCUS_MOVEMENT_TIMEOUT")
	public long slideshowFocusMovementTimeout = 0;

	@Key("EPG_GRID_MODE")
	public boolean epgGridMode;

	@Key("ON_3G_NETWORK_BANDWIDTH_LIMIT_ENABLED")
	public boolean on3GNetworkBandwidthLimitEnabled;

	@Key("ON_3G_NETWORK_BANDWIDTH_LIMIT_QUALITY")
	public String on3GNetworkBandwidthLimitQuality;

	@Key("ON_3G_NETWORK_WARNING_ENABLED")
	public boolean on3GNetworkWarningEnabled = true;

	@Key("OPEN_SOURCE_POLICY_URL")
	public String openSourcePolicyUrl;

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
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
	 * True only when the channel id is a key of the map, and a null or empty map gives false.
	 * Unlike the Amazon check, which compares a per-target value, any listed channel matches
	 * regardless of target.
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
