/*
 * Registers SessionFacade configuration values in a Koin module, each under its own string-named
 * qualifier, so consumers inject them by key instead of calling the facade. Most bindings store a
 * function that reads SessionFacade again each time it is invoked. A few store a value that is
 * read once, on first resolution. Per-distributor settings are bound with factory as functions
 * taking the distributor string. The qualifier properties must be used both here and where values
 * are injected, because Koin finds a definition by its type together with the qualifier's string.
 */
package app.di3

import app.SessionFacade
import com.melvero.mca.gvpclient.model.UserTimestampType
import com.melvero.mca.gvpclient.model.type.DeviceType
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Exposes the GVP session configuration values under named qualifiers.
 */
object ConfigKeys : ModuleDefinition {
    /**
     * Every qualifier here wraps a distinct string. Two keys with the same string and the same
     * bound type would point at the same definition.
     */
    val currentTimestampKey: StringQualifier = named("NAMED_GVP_CURRENT_TIMESTAMP")
    val info1Key: StringQualifier = named("NAMED_GVP_INFO_1")
    val info2Key: StringQualifier = named("NAMED_GVP_INFO_2")
    val deviceIdKey: StringQualifier = named("NAMED_GVP_DEVICE_ID")
    val deviceTypeAsStringKey: StringQualifier = named("NAMED_GVP_DEVICE_TYPE_AS_STRING")
    val deviceTypeKey: StringQualifier = named("NAMED_GVP_DEVICE_TYPE")
    val futDeviceTypesKey: StringQualifier = named("NAMED_GVP_FUT_DEVICE_TYPES")
    val instanceIdKey: StringQualifier = named("NAMED_GVP_INSTANCE_ID")
    val userAgentKey: StringQualifier = named("NAMED_GVP_USER_AGENT")
    val caDeviceTypesForLiveChannelsKey: StringQualifier = named("NAMED_GVP_CA_DEVICE_TYPES_FOR_LIVE_CHANNELS")
    val caDeviceTypesForMenuKey: StringQualifier = named("NAMED_GVP_CA_DEVICE_TYPES_FOR_MENU")
    val channelMapsFilterEnabledKey: StringQualifier = named("NAMED_GVP_IS_CHANNEL_MAPS_FILTER_ENABLED")
    val caDeviceTypesKey: StringQualifier = named("NAMED_GVP_CA_DEVICE_TYPES")
    /**
     * The wrapped string does not follow the property name. Code that builds a qualifier from a
     * raw string must use the string shown here to reach this binding.
     */
    val tordeRixEnabledKey: StringQualifier = named("NAMED_GVP_IS_CONTENT_WISE_ENABLED")
    val uxrSubscriptionPageKey: StringQualifier = named("NAMED_GVP_UXR_SUBSCRIPTION_PAGE")
    val profilesDirectAccessEnabledKey: StringQualifier = named("NAMED_GVP_IS_PROFILES_DIRECT_ACCESS_ENABLED")
    val profileNameRegexKey: StringQualifier = named("NAMED_GVP_PROFILE_NAME_REGEX")
    val homeCacheTimestampsKey: StringQualifier = named("NAMED_GVP_HOME_CACHE_TIMESTAMPS")
    val maxTrustedDevicesShownKey: StringQualifier = named("NAMED_GVP_MAX_TRUSTED_DEVICES_SHOWN")
    val canUnregisterDevicesPerDeviceKey: StringQualifier = named("NAMED_GVP_CAN_UNREGISTER_DEVICES_PER_DEVICE")
    val deviceTypesManagedKey: StringQualifier = named("NAMED_GVP_DEVICE_TYPES_MANAGED")
    val favouriteChannelEnabledKey: StringQualifier = named("NAMED_GVP_IS_FAVOURITE_CHANNEL_ENABLED")
    val lineUpOrderingEnabledKey: StringQualifier = named("NAMED_GVP_IS_LINE_UP_ORDERING_ENABLED")
    val bingeWatchingAutoplayKey: StringQualifier = named("NAMED_GVP_BINGE_WATCHING_AUTOPLAY")
    val homeBlockingEnabledKey: StringQualifier = named("NAMED_GVP_IS_HOME_BLOCKING_ENABLED")
    val playlistsZappingTimeKey: StringQualifier = named("NAMED_GVP_PLAYLISTS_ZAPPING_TIME")
    val playlistsMaxContentsPerPageKey: StringQualifier = named("NAMED_GVP_PLAYLISTS_MAX_CONTENTS_PER_PAGE")
    val downloadByCommercialOfferEnabledKey: StringQualifier = named("NAMED_GVP_DOWNLOAD_BY_COMMERCIAL_OFFER_ENABLED")
    @JvmField
    val distributorPartnerByDistributorKey: StringQualifier = named("NAMED_GVP_DISTRIBUTOR_PARTNER_BY_DISTRIBUTOR")
    @JvmField
    val channelPidByDistributorKey: StringQualifier = named("NAMED_GVP_CHANNEL_PID_BY_DISTRIBUTOR")
    @JvmField
    val isDirectLinkEnabledByDistributorKey: StringQualifier = named("NAMED_GVP_IS_DIRECT_LINK_ENABLED_BY_DISTRIBUTOR")
    @JvmField
    val appNameByDistributorKey: StringQualifier = named("NAMED_GVP_APP_NAME_BY_DISTRIBUTOR")

    /**
     * Each call builds a new Module. None of the definition blocks below runs until Koin resolves
     * the matching qualifier and type.
     */
    override fun module(): Module = module {
        // The outer braces are the Koin definition and the inner ones are the stored function. The
        // singleton is therefore the function itself, and every invocation calls SessionFacade
        // again, so callers see session changes.
        single<() -> Long>(currentTimestampKey) { { SessionFacade.currentTimestamp() } }
        single<() -> String>(info1Key) { { SessionFacade.info1() } }
        single<() -> String>(info2Key) { { SessionFacade.info2() } }
        single<() -> String?>(deviceIdKey) { { SessionFacade.deviceId } }
        single<() -> String?>(deviceTypeAsStringKey) { { SessionFacade.deviceTypeAsString() } }
        single<() -> DeviceType>(deviceTypeKey) { { SessionFacade.deviceType } }
        single<() -> List<String>>(futDeviceTypesKey) { { SessionFacade.futDeviceTypes } }
        // instanceId is converted to text on each invocation, so callers get its current value as
        // a String.
        single<() -> String>(instanceIdKey) { { SessionFacade.instanceId.toString() } }

        // Unlike the function bindings, this stores the facade's result itself. It is read once,
        // on first resolution, and reused afterwards even if the session later reports a different
        // user agent.
        single(userAgentKey) { SessionFacade.userAgent() }

        // The elvis operator makes the bound type String rather than String?. A null result
        // becomes "" and stays cached in this singleton.
        single(caDeviceTypesForLiveChannelsKey) { SessionFacade.caDeviceTypesForLiveChannels() ?: "" }

        single(channelMapsFilterEnabledKey) { SessionFacade.isChannelMapsFilterEnabled }

        single(caDeviceTypesKey) { SessionFacade.caDeviceTypes() ?: "" }
        single(caDeviceTypesForMenuKey) { SessionFacade.caDeviceTypesForMenu() ?: "" }

        single(tordeRixEnabledKey) { SessionFacade.isTordeRixEnabled() }

        single(uxrSubscriptionPageKey) { SessionFacade.uxrSubscriptionPage() }

        // The profiles flag uses the qualifier of FeatureQualifiers.kt rather than one of this
        // object's keys.
        single<() -> Boolean>(profilesEnabledQualifier) { { SessionFacade.isProfilesEnabled() } }
        single<() -> Boolean>(profilesDirectAccessEnabledKey) { { SessionFacade.isProfilesDirectAccessEnabled } }
        single<() -> String>(profileNameRegexKey) { { SessionFacade.profileNameRegex() } }

        // factory hands out a new function on every resolution. The distributor reaches the facade
        // only when that function is called, so a single injected function can serve any number of
        // distributors.
        factory<(String) -> String?>(distributorPartnerByDistributorKey) { { distributor -> SessionFacade.distributorPartner(distributor) } }
        factory<(String) -> String?>(channelPidByDistributorKey) { { distributor -> SessionFacade.channelPid(distributor) } }

        single<() -> List<UserTimestampType>>(homeCacheTimestampsKey) { { SessionFacade.homeCacheTimestamps() } }

        // Comparing with true turns both a null and a false answer into false, so the bound
        // function never returns null.
        factory<(String) -> Boolean>(isDirectLinkEnabledByDistributorKey) { { distributor -> SessionFacade.isDirectLinkEnabled(distributor) == true } }
        factory<(String) -> String?>(appNameByDistributorKey) { { distributor -> SessionFacade.appName(distributor) } }

        single<() -> Boolean>(canUnregisterDevicesPerDeviceKey) { { SessionFacade.canUnregisterDevicesPerDevice() } }

        single<() -> Int>(maxTrustedDevicesShownKey) { { SessionFacade.maxTrustedDevicesShown() } }

        single<() -> String?>(deviceTypesManagedKey) { { SessionFacade.deviceTypesManaged() } }

        single<() -> Boolean>(favouriteChannelEnabledKey) { { SessionFacade.isFavouriteChannelEnabled() } }
        single<() -> Boolean>(lineUpOrderingEnabledKey) { { SessionFacade.isLineUpOrderingEnabled } }

        single<() -> Boolean>(homeBlockingEnabledKey) { { SessionFacade.isHomeBlockingEnabled } }

        // This is read once and cached like the user agent, so later changes to the autoplay
        // setting do not reach code that has already injected it.
        single(bingeWatchingAutoplayKey) { SessionFacade.isBingeWatchingAutoplay() }

        // A null zapping time is passed through unchanged, and callers of this function must
        // handle it.
        single<() -> Int?>(playlistsZappingTimeKey) { { SessionFacade.playlistsZappingTime() } }

        single<() -> Int>(playlistsMaxContentsPerPageKey) { { SessionFacade.playlistsMaxContentsPerPage() } }

        // Resolving this binding does not touch SessionFacade. The facade is consulted only when
        // the returned function runs, so it can be injected before session data is available.
        single<() -> Boolean>(downloadByCommercialOfferEnabledKey) { { SessionFacade.isDownloadByCommercialOfferEnabled() } }
    }
}
