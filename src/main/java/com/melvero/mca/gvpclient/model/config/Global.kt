/*
 * Gathers the top-level sections of the global JSON config into one object, with one nullable
 * property per upper-case key such as CHANNELMAP or GENERAL. Jackson writes each section into its
 * annotated backing field. A section missing from the JSON stays null and unknown keys are
 * skipped, so readers must null-check a section before using it. Because every constructor
 * parameter has a default, Kotlin also emits a no-argument constructor that Jackson can
 * instantiate.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Global(

	@JvmField
	@field:JsonProperty("CHANNELMAP")
	var channelMap: ChannelMap? = null,

	@field:JsonProperty("SIA")
	var sia: Sia? = null,

	@field:JsonProperty("ANALYTICS")
	var analytics: AnalyticsSettings? = null,

	@field:JsonProperty("LANGUAGE_ORDER")
	var languageOrder: LanguageOrder? = null,

	@JvmField
	@field:JsonProperty("GENERAL")
	var general: General? = null,

	@field:JsonProperty("RECOMM")
	var recomm: Recomm? = null,

	@field:JsonProperty("RECOMM_STATUS")
	var recommStatus: RecommStatus? = null,

	@field:JsonProperty("PLAYBACK")
	var playback: GlobalPlayback? = null,

	@field:JsonProperty("NETFLIX")
	var netflix: Netflix? = null,

	@field:JsonProperty("AMAZON")
	var amazon: Amazon? = null,

	@field:JsonProperty("SSO")
	var sso: Sso? = null,

	@field:JsonProperty("SUBSCRIPTIONS")
	var subscriptions: Subscriptions? = null,

	@field:JsonProperty("COMMERCIAL_OFFER")
	var commercialOffer: CommercialOffer? = null,

	@field:JsonProperty("FEATURE_TOGGLES")
	var featureToggles: FeatureToggles? = null,

	@field:JsonProperty("FEATURE_TOGGLES_BY_DEVICE")
	var featureTogglesByDevice: FeatureTogglesByDevice? = null,

	@field:JsonProperty("AURA")
	var aura: Aura? = null,

	@field:JsonProperty("MAIL")
	var mail: Mail? = null,

	@field:JsonProperty("STARTOVER")
	var startOver: StartOver? = null,

	@field:JsonProperty("DRM_ISSUERS_URL_BY_DEVICE")
	var drmIssuers: DRMIssuers? = null,

	@field:JsonProperty("UNIQUE_PROFILE_DEVICES")
	var uniqueProfileDevices: UniqueProfileDevices? = null,

	@field:JsonProperty("MY_TV")
	var myTV: MyTv? = null,

	@field:JsonProperty("GRAPHENE")
	var graphene: Graphene? = null,

	@field:JsonProperty("THIRD_PARTY")
	var thirdParty: ThirdParty? = null,

	@field:JsonProperty("PROFILES")
	var profiles: Profiles? = null,

	@field:JsonProperty("DEFAULTSETTINGS")
	var defaultSettings: GlobalDefaultSettings? = null,

	@field:JsonProperty("HOME_BLOCKING")
	var homeBlocking: HomeBlocking? = null,

	@field:JsonProperty("USER_SETTINGS")
	var userSettings: UserSettings? = null,

	@field:JsonProperty("PLAYLISTS")
	var playlists: Playlists? = null,

	@field:JsonProperty("EPG")
	var epg: EpgGlobal? = null,

	@field:JsonProperty("BRAND")
	var brand: Brand? = null

)
