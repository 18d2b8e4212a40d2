/*
 * Holds the fixed key-value groups and base components used for configuration. A platform
 * component, chosen from the device type, is added to the components. getGroups hands out the
 * group array as it is, while componentsFor builds a new array on each call.
 */
package app.util

import com.melvero.mca.gvpclient.model.param.KeyValuesComponent
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup
import com.melvero.mca.gvpclient.model.type.DeviceType

private val groups = arrayOf(
    KeyValuesGroup.CHANNELMAP,
    KeyValuesGroup.ANALYTICS,
    KeyValuesGroup.DEFAULTSETTINGS,
    KeyValuesGroup.PLAYER,
    KeyValuesGroup.RESUME,
    KeyValuesGroup.LANGUAGE_ORDER,
    KeyValuesGroup.GENERAL,
    KeyValuesGroup.SIA,
    KeyValuesGroup.RECOMM,
    KeyValuesGroup.RECOMM_STATUS,
    KeyValuesGroup.PLAYBACK,
    KeyValuesGroup.NETFLIX,
    KeyValuesGroup.SSO,
    KeyValuesGroup.INAPP,
    KeyValuesGroup.SUBSCRIPTIONS,
    KeyValuesGroup.COMMERCIAL_OFFER,
    KeyValuesGroup.D2P,
    KeyValuesGroup.FEATURE_TOGGLES,
    KeyValuesGroup.BINGE_WATCHING,
    KeyValuesGroup.AMAZON,
    KeyValuesGroup.UPDATE,
    KeyValuesGroup.AUTH,
    KeyValuesGroup.AURA,
    KeyValuesGroup.DIAL,
    KeyValuesGroup.BFF,
    KeyValuesGroup.FEATURE_TOGGLES_BY_DEVICE,
    KeyValuesGroup.MAIL,
    KeyValuesGroup.EPG,
    KeyValuesGroup.DRMISSUERS,
    KeyValuesGroup.UNIQUE_PROFILE_DEVICES,
    KeyValuesGroup.MY_TV,
    KeyValuesGroup.GRAPHENE,
    KeyValuesGroup.CURRENCY_FORMAT,
    KeyValuesGroup.THIRD_PARTY,
    KeyValuesGroup.PROFILES,
    KeyValuesGroup.HOME_BLOCKING,
    KeyValuesGroup.USER_SETTINGS,
    KeyValuesGroup.PLAYLISTS,
    KeyValuesGroup.BRAND
)

private val components = arrayOf(
    KeyValuesComponent.GLOBAL,
    KeyValuesComponent.GVPPLAYER,
    KeyValuesComponent.GVPNOTIFICATIONS,
)

/**
 * Returns the shared array itself, so writing into it changes what every later caller sees.
 */
fun getGroups() = groups

fun componentsFor(deviceType: DeviceType): Array<KeyValuesComponent> {
    // STB and TV share ANDROIDTV. Any device type not listed falls back to TABANDROID, the same as
    // an Android tablet.
    val platform = when (deviceType) {
        DeviceType.STB,
        DeviceType.TV -> KeyValuesComponent.ANDROIDTV

        DeviceType.MOBILE_PHONE_ANDROID -> KeyValuesComponent.SPHANDROID
        DeviceType.FIRETV -> KeyValuesComponent.FIRETV
        DeviceType.MOBILE_TABLET_ANDROID -> KeyValuesComponent.TABANDROID

        else -> KeyValuesComponent.TABANDROID
    }
    // plus copies into a new four-element array and leaves components untouched, e.g. FIRETV gives
    // GLOBAL, GVPPLAYER, GVPNOTIFICATIONS, FIRETV.
    return components.plus(platform)
}
