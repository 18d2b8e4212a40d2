/*
 * Holds instance-wide settings read from JSON through @Key: the age ratings list and rating
 * system, registration URLs and phone, the playback limits and heartbeat interval, root channel
 * ids and feature flags. The constructor sets rootCatchupId, rootChannelId and dtpChannelId to -1.
 * When the parser creates the object and fills only the keys present, an id the server leaves out
 * therefore reads as -1 and not as 0. toString prints a subset of the fields for debugging.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class InstanceSettings {


  /**
   * Each AgeRating here keeps its own icon, logo and hidden flag.
   */
  @Key("AgeRatings")
  public List<AgeRating> ageRatings;
  @Key("AgeRatingSystem")
  public String ageRatingSystem;
  @Key("Copyright")
  public String copyright;
  @Key("CountryCodes")
  public List<String> countryCodes;
  @Key("CurrencyFormat")
  public String currencyFormat;
  @Key("DeviceRegistrationUrl")
  public String deviceRegistrationUrl;
  @Key("EnableLiveOtt")
  public boolean isEnabledLiveOtt;
  @Key("EnablePlaylists")
  public boolean isEnabledPlaylists;
  @Key("GalNonDelegateAuthenticationFlag")
  public boolean isGalNonDelegateAuthenticationFlag;
  /**
   * An int mapped directly, so a missing key leaves it at 0.
   */
  @Key("MaxConcurrentPlaybackStreams")
  public int maxConcurrentPlaybackStreams;
  @Key("PlaybackHeartbeatInterval")
  public int playbackHeartbeatInterval;
  @Key("RegistrationPhone")
  public String registrationPhone;
  @Key("RootIptvChannelId")
  public int rootIptvChannelId;
  @Key("SupportedUserTypes")
  public int supportedUserTypes;
  @Key("Title")
  public String title;
  @Key("UseCallCenterForTefUserRegistration")
  public boolean useCallCenterForTefUserRegistration;
  @Key("UserRegistrationUrl")
  public String userRegistrationUrl;
  @Key("ThumbBoxUrl")
  public String thumbBoxUrl;
  @Key("ExternalLandingPage")
  public String externalLandingPage;

  /**
   * Starts at UNDEFINED_ID from the constructor until the JSON supplies a value.
   */
  @Key("RootCatchupId")
  public int rootCatchupId;
  @Key("RootChannelId")
  public int rootChannelId;
  @Key("DisableContactus")
  public boolean disableContactUs;
  @Key("EnableDtp")
  public boolean enableDtp;
  @Key("EnableDtp3G")
  public boolean enableDtp3G;
  /**
   * Also preset to UNDEFINED_ID, so -1 means no channel id was sent, unlike rootIptvChannelId,
   * which defaults to 0.
   */
  @Key("DtpChannelId")
  public int dtpChannelId;

  /**
   * The -1 sentinel the constructor stores in the three ids that may be absent.
   */
  private static int UNDEFINED_ID = -1;

  /**
   * Only the three ids receive a non-default value. The false assignments match Java's defaults
   * for boolean fields.
   */
  public InstanceSettings() {
    rootCatchupId = UNDEFINED_ID;
    rootChannelId = UNDEFINED_ID;
    disableContactUs = false;
    enableDtp = false;
    enableDtp3G = false;
    dtpChannelId = UNDEFINED_ID;
  }

  /**
   * Omits countryCodes, rootCatchupId, disableContactUs, enableDtp, enableDtp3G and dtpChannelId,
   * so changes to those do not show in logs that use it.
   */
  @Override
  public String toString() {
    return "InstanceSettings [AgeRatings=" + ageRatings
            + ", AgeRatingSystem=" + ageRatingSystem
            + ", Copyright=" + copyright
            + ", CurrencyFormat=" + currencyFormat
            + ", DeviceRegistrationUrl=" + deviceRegistrationUrl
            + ", EnableLiveOtt=" + isEnabledLiveOtt
            + ", EnablePlaylists=" + isEnabledPlaylists
            + ", GalNonDelegateAuthenticationFlag=" + isGalNonDelegateAuthenticationFlag
            + ", MaxConcurrentPlaybackStreams=" + maxConcurrentPlaybackStreams
            + ", PlaybackHeartbeatInterval=" + playbackHeartbeatInterval
            + ", RegistrationPhone=" + registrationPhone
            + ", RootChannelId=" + rootChannelId
            + ", RootIptvChannelId=" + rootIptvChannelId
            + ", SupportedUserTypes=" + supportedUserTypes
            + ", Title=" + title
            + ", UseCallCenterForTefUserRegistration=" + useCallCenterForTefUserRegistration
            + ", UserRegistrationUrl=" + userRegistrationUrl
            + ", thumbBoxUrl=" + thumbBoxUrl
            + ", externalLandingPage=" + externalLandingPage
            + "]";
  }
}
