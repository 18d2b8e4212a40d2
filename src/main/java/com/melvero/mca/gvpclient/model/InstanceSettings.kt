package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.app.AgeRating
import com.melvero.mca.gvpclient.model.uniapi.UniapiAgeRating
import com.melvero.mca.gvpclient.model.uniapi.toAgeRating

/**
 * Marks root catchup, root channel and DTP channel ids that the response did not supply.
 * rootIptvChannelId defaults to 0 instead, so checking it against this value would not catch a
 * missing IPTV root.
 */
private const val UNDEFINED_ID = -1

/**
 * Instance basic settings
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class InstanceSettings(
    /** List of available age ratings **/
    @JvmField @field:JsonProperty("AgeRatings")
    var _ageRatings: List<UniapiAgeRating>? = null,
    /** Instance age rating system **/
    @JvmField @field:JsonProperty("AgeRatingSystem")
    var ageRatingSystem: String? = null,
    /** Copyright text **/
    @JvmField @field:JsonProperty("Copyright")
    var copyright: String? = null,
    /** Currency format **/
    @JvmField @field:JsonProperty("CurrencyFormat")
    var currencyFormat: String? = null,
    /** Device registration URL **/
    @JvmField @field:JsonProperty("DeviceRegistrationUrl")
    var deviceRegistrationUrl: String? = null,
    /** Indicator of enabled live channel OTT **/
    @JvmField @field:JsonProperty("EnableLiveOtt")
    var isEnabledLiveOtt: Boolean = false,
    /** Indicator of enabled playlists **/
    @JvmField @field:JsonProperty("EnablePlaylists")
    var isEnabledPlaylists: Boolean = false,
    /** Indicator of non delegate authentication **/
    @JvmField @field:JsonProperty("GalNonDelegateAuthenticationFlag")
    var isGalNonDelegateAuthenticationFlag: Boolean = false,
    /** Max concurrent playback streams allowed by the instance **/
    @JvmField @field:JsonProperty("MaxConcurrentPlaybackStreams")
    var maxConcurrentPlaybackStreams: Int = 0,
    /** Interval to send HeartBeats **/
    @JvmField @field:JsonProperty("PlaybackHeartbeatInterval")
    var playbackHeartbeatInterval: Int = 0,
    /** Registration phone **/
    @JvmField @field:JsonProperty("RegistrationPhone")
    var registrationPhone: String? = null,
    /** Root catchup node id **/
    @JvmField @field:JsonProperty("RootCatchupId")
    var rootCatchupId: Int = UNDEFINED_ID,
    /** Root channel id **/
    @JvmField @field:JsonProperty("RootChannelId")
    var rootChannelId: Int = UNDEFINED_ID,
    /** Root IPTV channel id **/
    @JvmField @field:JsonProperty("RootIptvChannelId")
    var rootIptvChannelId: Int = 0,
    /** User types supported by instance **/
    @JvmField @field:JsonProperty("SupportedUserTypes")
    var supportedUserTypes: Int = 0,
    /** Title of instance **/
    @JvmField @field:JsonProperty("Title")
    var title: String? = null,
    /** Indicator to use external call center to register TEF user **/
    @JvmField @field:JsonProperty("UseCallCenterForTefUserRegistration")
    var useCallCenterForTefUserRegistration: Boolean = false,
    /** UserRegistration URL **/
    @JvmField @field:JsonProperty("UserRegistrationUrl")
    var userRegistrationUrl: String? = null,
    /** URL of ThumbBoxManager **/
    @JvmField @field:JsonProperty("ThumbBoxUrl")
    var thumbBoxUrl: String? = null,
    /** Disable contact us page **/
    @JvmField @field:JsonProperty("DisableContactus")
    var disableContactUs: Boolean = false,

    @JvmField @field:JsonProperty("EnableDtp")
    var enableDtp: Boolean = false,

    @JvmField @field:JsonProperty("EnableDtp3G")
    var enableDtp3G: Boolean = false,

    /** DtpChannelId ***/
    @JvmField @field:JsonProperty("DtpChannelId")
    var dtpChannelId: Int = UNDEFINED_ID,
    /** Country Codes used in Instance (CL,ES,etc.) **/
    @JvmField @field:JsonProperty("CountryCodes")
    var countryCodes: List<String>? = null,
    /** Enabled External landing page **/
    @JvmField @field:JsonProperty("ExternalLandingPage")
    var externalLandingPage: String? = null,
    /** List of available age ratings **/
    @JvmField @field:JsonIgnore
    var ageRatings: List<AgeRating>? = null
)

/**
 * Maps the uniapi age ratings to app age ratings
 */
fun InstanceSettings.compact() {
    // ageRatings is ignored by JSON, so it is filled only here. Call this after deserializing and
    // before reading ageRatings. If _ageRatings is null, ageRatings keeps whatever value it
    // already had.
    this._ageRatings?.let {
        // Builds one AgeRating for each UniapiAgeRating, in the same order, replacing the previous
        // list on every call.
        this.ageRatings = it.map { it.toAgeRating() }
    }
}
