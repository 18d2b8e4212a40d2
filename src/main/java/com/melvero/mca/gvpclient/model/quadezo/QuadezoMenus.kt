package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.type.MenuType

/**
 * The pids of the menu entries of the given type that are shown on this device: an entry lists its device types
 * (ca_devicetypes), and it is shown when they hold allDevices (QuadezoAttributes.ALL), the device type or one of
 * the FUT device types. The order of the menus is kept.
 */
fun getMenuPids(
    menus: List<QuadezoChannel>,
    menuType: MenuType,
    futDeviceTypes: List<String>,
    deviceType: String,
    allDevices: String
): List<String> = menus
    .filter { MenuType.fromInt(it.menuType) == menuType }
    .filter { menu ->
        menu.attributes?.deviceTypes.orEmpty().any { it == allDevices || it == deviceType || it in futDeviceTypes }
    }
    .mapNotNull { it.pid }
