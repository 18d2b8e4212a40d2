/*
 * Extension functions that read a nullable QuadezoAttributes and turn its raw string lists into
 * flags, qualities, URLs, counts and joined strings, with a null receiver giving a fixed default
 * such as false, "", null, 0, an empty list, HD or UNKNOWN. Each entry is keyed by device or slot
 * type as text: enabled flags as "<device>_1", qualities as "<device>-<quality>", URLs as
 * "<device>_<url>" and slots as "<type>_<count>". The futDeviceTypes overloads try every extra
 * device type before the primary one. The purchase and cancelation getters read the current device
 * type from SessionFacade on every call.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.SessionFacade
import com.melvero.mca.gvpclient.model.type.CatalogType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.UserType
import app.util.joinItems
import app.util.listToBracketString

/**
 * Device key used for fallback URL entries; it is matched as literal text, so entries must contain
 * these characters.
 */
const val ALL = "null"
/**
 * Flag entries are matched whole through List.contains, so "stb" is enabled only by an entry equal
 * to "stb_1".
 */
const val ENABLED_SUFFIX = "_1"

/**
 * Kotlin Extensions for getting complex types from [QuadezoAttributes]
 */
fun QuadezoAttributes?.isRestartTV(deviceType: String, futDeviceTypes: List<String>): Boolean = this?.devicetypesIsRestartTVEnabled.isEnabled(deviceType, futDeviceTypes)
fun QuadezoAttributes?.isStartOver(deviceType: String, futDeviceTypes: List<String>): Boolean = this?.devicetypesIsStartOverEnabled.isEnabled(deviceType, futDeviceTypes)
fun QuadezoAttributes?.isPlayback(deviceType: String, futDeviceTypes: List<String>): Boolean = this?.devicetypesIsPlayback.isEnabled(deviceType, futDeviceTypes)
fun QuadezoAttributes?.isPVRPlayback(deviceType: String, futDeviceTypes: List<String>): Boolean = this?.devicetypesIsPVRPlayback.isEnabled(deviceType, futDeviceTypes)
fun QuadezoAttributes?.isPVRManagable(deviceType: String, futDeviceTypes: List<String>): Boolean = this?.deviceTypesIsPVRManageable.isEnabled(deviceType, futDeviceTypes)

/**
 * Get max quality for the provided deviceType or futDeviceTypes.
 */
fun QuadezoAttributes?.getMaxQuality(deviceType: String, futDeviceTypes: List<String>): QualityType {
    // A missing attributes object counts as HD, not as unknown quality.
    this ?: return QualityType.HD

    // Extra device types are tried in list order before deviceType; with futDeviceTypes ["a"],
    // deviceType "b" and entries ["a-x", "b-y"], the result comes from "a-x".
    futDeviceTypes.forEach { futDeviceType ->
        getMaxQuality(futDeviceType)?.let {
            return it
        }
    }

    // HD is also the default when neither the extra types nor deviceType have an entry.
    getMaxQuality(deviceType)?.let {
        return it
    } ?: return QualityType.HD
}

// Returns the quality type associated with the device type. Does not fall back to a default quality.
private fun QuadezoAttributes?.getMaxQuality(deviceType: String): QualityType? {
    this ?: return null

    // The entry must start with the device type and "-", and the first entry in list order wins. The quality is the text
    // after the last "-", so "abc-xyz" is parsed from "xyz".
    deviceTypesQualities?.forEach { netQuality ->
        if (netQuality.startsWith("$deviceType-")) {
            // The trailing "-" in the prefix keeps device "tv" from matching an entry such as
            // "tvbox-x".
            return QualityType.fromInt(QuadezoQualityType.fromString(netQuality.substring(netQuality.lastIndexOf("-") + 1)).intValue)
        }
    }

    return null
}


/**
 * Returns true if any of the futDeviceTypes or the deviceType is marked as enabled in this list.
 */
fun List<String>?.isEnabled(deviceType: String, futDeviceTypes: List<String>): Boolean {
    // A missing flag list means the feature is disabled for every device.
    this ?: return false

    // Any single match returns true, so the order of checks does not change the result; ["stb_1"]
    // with futDeviceTypes ["stb"] and deviceType "phone" gives true.
    futDeviceTypes.forEach { futDeviceType ->
        if (contains("${futDeviceType}${ENABLED_SUFFIX}")) {
            return true
        }
    }

    if (contains("${deviceType}${ENABLED_SUFFIX}")) {
        return true
    }

    return false
}

/**
 * These overloads check only the given device type, with no extra types.
 */
fun QuadezoAttributes?.isRestartTV(deviceType: String) = this?.devicetypesIsRestartTVEnabled?.contains("${deviceType}${ENABLED_SUFFIX}") ?: false
fun QuadezoAttributes?.isStartOver(deviceType: String) = this?.devicetypesIsStartOverEnabled?.contains("${deviceType}${ENABLED_SUFFIX}") ?: false
fun QuadezoAttributes?.isPlayback(deviceType: String) = this?.devicetypesIsPlayback?.contains("${deviceType}${ENABLED_SUFFIX}") ?: false
fun QuadezoAttributes?.isPVRPlayback(deviceType: String) = this?.devicetypesIsPVRPlayback?.contains("${deviceType}${ENABLED_SUFFIX}") ?: false
fun QuadezoAttributes?.isPVRManagable(deviceType: String) = this?.deviceTypesIsPVRManageable?.contains("${deviceType}${ENABLED_SUFFIX}") ?: false

/**
 * Collects the device types whose entries contain ENABLED_SUFFIX, with the suffix removed, so
 * ["stb_1", "tv"] yields the joined text of ["stb"].
 */
fun QuadezoAttributes?.getDeviceTypesIsStartOverEnabledAsString(): String {
    this ?: return ""
    // Returns early for a null or empty list, so joinItems is never called on it.
    if (devicetypesIsStartOverEnabled.isNullOrEmpty()) return ""

    val list: MutableList<String> = ArrayList()
    devicetypesIsStartOverEnabled?.forEach { value ->
        if (value.contains(ENABLED_SUFFIX)) {
            list.add(value.replace(ENABLED_SUFFIX, ""))
        }
    }
    // Returns "" when no entry is enabled, instead of joining an empty list.
    return if (list.isEmpty()) {
        ""
    } else {
        list.joinItems()
    }
}

fun QuadezoAttributes?.getDeviceTypesAsString(): String = this?.deviceTypes?.let { if (it.isEmpty()) "" else it.joinItems() } ?: ""

fun QuadezoAttributes?.getDescriptorsString(): String = if (this != null) descriptors.listToBracketString() else ""

/**
 * Returns the external cancelation URL for the current device type, falling back to the one for [ALL] devices.
 */
fun QuadezoAttributes?.getExternalCancelationUrl(): String? {
    // Read on each call, so a change of session device type applies at once.
    val deviceType = SessionFacade.instance.getDeviceType()

    // The first entry containing the device type anywhere in its text wins, and its "<device>_"
    // prefix is stripped, so "stb_abc" becomes "abc".
    this?.externalCancelationUrl?.find { it.contains(deviceType) }?.let {
        it.getUrlDevice(deviceType)?.let {
            return it
        }
    }

    // Falls back to the first entry containing the ALL key, with that key and "_" stripped.
    this?.externalCancelationUrl?.find { it.contains(ALL) }?.let {
        return it.getUrlDevice(ALL)
    }

    // Null when the attributes or the list are missing or when neither key appears.
    return null
}

/**
 * Returns the external purchase URL for the current device type, falling back to the one for [ALL] devices.
 */
fun QuadezoAttributes?.getExternalPurchaseUrl(): String? {
    // Uses the same lookup order as getExternalCancelationUrl: current device first, then ALL.
    val deviceType = SessionFacade.instance.getDeviceType()

    this?.externalPurchaseUrl?.find { it.contains(deviceType) }?.let { externalPurchaseUrl ->
        externalPurchaseUrl.getUrlDevice(deviceType)?.let {
            return it
        }
    }

    this?.externalPurchaseUrl?.find { it.contains(ALL) }?.let {
        return it.getUrlDevice(ALL)
    }

    return null
}

/**
 * Unlike the purchase and cancelation getters, this one matches by prefix and cuts at the first
 * "_", so "tv_a_b" for "tv" gives "a_b".
 */
fun QuadezoAttributes?.getExternalUrl(deviceType: String): String? {
    this ?: return null

    externalurls?.forEach { externalUrl ->
        if (externalUrl.startsWith("${deviceType}_")) {
            return externalUrl.substring(externalUrl.indexOf("_") + 1)
        }
    }

    return null
}

/**
 * Removes every occurrence of "<deviceString>_", not only a leading one; a null receiver gives
 * null.
 */
fun String?.getUrlDevice(deviceString: String) = this?.replace("${deviceString}_", "")

fun QuadezoAttributes?.getAftdQualities(deviceType: String): Int {
    // This returns the raw QuadezoQualityType int, not mapped through QualityType.fromInt as
    // getMaxQuality does. UNKNOWN is returned when there is no match.
    val pCaSubAttrs: QuadezoAttributes = this ?: return QualityType.UNKNOWN.value
    val deviceTypes = pCaSubAttrs.deviceTypesQualities
    // A null or empty quality list returns UNKNOWN before the loop runs.
    if (deviceTypes == null || deviceTypes.size == 0) {
        return QualityType.UNKNOWN.value
    }
    // Uses the same first-prefix-match rule as the private getMaxQuality.
    for (deviceTypeQuality in deviceTypes) {
        if (deviceTypeQuality.startsWith("$deviceType-")) {
            return QuadezoQualityType.fromString(deviceTypeQuality.substring(deviceTypeQuality.lastIndexOf("-") + 1)).intValue
        }
    }
    return QualityType.UNKNOWN.value
}

fun QuadezoAttributes?.getNumOfItemsForSlotType(slotType: String): Int {
    this ?: return 0
    val caSlots = caSlots ?: return 0

    // An empty slot list gives 0.
    caSlots.takeUnless { it.isEmpty() } ?: return 0

    for (slot in caSlots) {
        // The slot type may appear anywhere in the entry; with "movie", the entry "movie_3" gives
        // 3. If the text left after removal is not an integer, toInt throws NumberFormatException.
        if (slot.contains("${slotType}_")) {
            val nbrOfSlot = slot.replace("${slotType}_", "")
            return nbrOfSlot.toInt()
        }
    }

    return 0
}

// Subscriptions Attribute ---------------------------------------------------------------------------------------------------------------------------------------------------

fun QuadezoAttributes?.isStatusActive(): Boolean = this?.caStatus?.get(0) == QuadezoSubscriptionStatusType.ACTIVE.value

/**
 * The slot type is the text before the first "_", so "movie_3" gives "movie". An empty list gives
 * null, not an empty list, and an entry with no "_" makes substring throw.
 */
fun QuadezoAttributes?.getSlotTypes(): List<String>? = this?.caSlots?.let {
    val types = ArrayList<String>()
    if (it.isEmpty()) return null
    it.forEach { slot ->
        types.add(slot.substring(0, slot.indexOf("_")))
    }
    types
}

/**
 * The match is case-sensitive, so "true" in lower case does not count.
 */
fun QuadezoAttributes?.getRequiresPin() = this?.requiresPin?.contains("True") ?: false

val QuadezoAttributes?.isCancelationInAppAllowed
    get() = this?.cancelationAllowed?.contains(SessionFacade.instance.getDeviceType()) ?: false

val QuadezoAttributes?.isPurchaseInAppAllowed
    get() = this?.purchaseAllowed?.contains(SessionFacade.instance.getDeviceType()) ?: false

fun QuadezoAttributes?.getEpgProgramType(): String = this?.programTypes?.let { it.joinItems() } ?: ""

/**
 * Blackout Attributes Retrieval
 */
fun QuadezoAttributes?.getBackoutTargetsAsString(): String = this?.blackoutTarget?.let { it.joinItems() } ?: ""
fun QuadezoAttributes?.getBackoutAreasAsString(): String = this?.blackoutAreas?.let { it.joinItems() } ?: ""
/**
 * Works the same way as getDeviceTypesIsStartOverEnabledAsString, but on the playback flags.
 */
fun QuadezoAttributes?.getDeviceTypesIsPlaybackAsString(): String {
    this ?: return ""
    if (this.devicetypesIsPlayback.isNullOrEmpty()) return ""

    val playBackValues : MutableList<String> = ArrayList()
    this.devicetypesIsPlayback?.forEach { playBackVal ->
        if (playBackVal.contains(ENABLED_SUFFIX)) {
            playBackValues.add(playBackVal.replace(ENABLED_SUFFIX, ""))
        }
    }
    return if (playBackValues.isNotEmpty()) playBackValues.joinItems() else ""
}

/**
 * Each name goes through QuadezoCatalogType.fromString, so an unrecognised name becomes DEFAULT
 * instead of being dropped.
 */
fun QuadezoAttributes?.getCatalogTypes(): List<CatalogType> {
    this ?: return emptyList()
    val catalogTypes: MutableList<CatalogType> = mutableListOf()
    this.catalogType?.forEach {
       catalogTypes.add(QuadezoCatalogType.fromString(it).toCatalogType())
    }
    return catalogTypes
}

fun QuadezoAttributes?.getUserTypes(): List<UserType> {
    this ?: return emptyList()
    return this.caUserTypes?.map { UserType.fromString(it) } ?: emptyList()
}

fun QuadezoAttributes?.getIncompatible(): List<Long> {
    this ?: return emptyList()
    return this.caIncompatible?.map { it.toLong() } ?: emptyList()
}

/**
 * The joined text is parsed with String.toBoolean, which gives true only for "true" in any letter
 * case.
 */
fun QuadezoAttributes?.isCPVRDisable(): Boolean = this?.cpvrDisable?.joinItems()?.toBoolean() ?: false
