@file:JvmName("DeviceTypesKt")

package com.melvero.mca.gvpclient.model.type

// The device type codes (DeviceType) grouped by the kind of device that the devices list draws for them.

val STB_DEVICES = listOf(
    DeviceType.HYBRIDSTB_102, DeviceType.HYBRIDSTB_106, DeviceType.HYBRIDSTB_107, DeviceType.HYBRIDSTB_108,
    DeviceType.STB_MEDIAROOM, DeviceType.STB_OPENPLATFORM
).map { it.value }

val MOBILE_DEVICES = listOf(DeviceType.MOBILE_PHONE_ANDROID, DeviceType.MOBILE_PHONE_IOS).map { it.value }

val TABLET_DEVICES = listOf(DeviceType.MOBILE_TABLET_ANDROID, DeviceType.MOBILE_TABLET_IOS).map { it.value }

val SCREEN_DEVICES = listOf(DeviceType.PC).map { it.value }

val TV_DEVICES = listOf(
    DeviceType.SMARTTV_SAMSUNG_301, DeviceType.SMARTTV_LG_302,
    DeviceType.SMARTTV_SAMSUNG_701, DeviceType.SMARTTV_LG_702, DeviceType.SMARTTV_LG_703
).map { it.value }

val PRIMECAST_DEVICES = emptyList<Int>()

val CHROMECAST_DEVICES = emptyList<Int>()

/** Every device type above, as the comma-separated list that the user settings hold. */
val DEFAULT_DEVICE_TYPES_MANAGED: String =
    (STB_DEVICES + MOBILE_DEVICES + TABLET_DEVICES + SCREEN_DEVICES + TV_DEVICES).joinToString(",")
