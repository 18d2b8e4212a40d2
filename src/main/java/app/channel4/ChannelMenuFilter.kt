/*
 * Picks the home-screen and drawer channel lists from menu definitions and returns them as a
 * (home, drawer) pair. Each side looks up the menu pids for the device type and maps them through
 * getChannelsByKeys, falling back to defaultList when no pids are found.
 */
@file:JvmName("ChannelMenuFilter")

package app.channel4

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.getMenuPids
import com.melvero.mca.gvpclient.model.type.MenuType

fun ChannelCatalog.splitMenuChannels(
    menus: List<QuadezoChannel>?,
    defaultList: List<QuadezoChannel>,
    deviceType: String,
    futDeviceType: List<String>
): Pair<List<QuadezoChannel>, List<QuadezoChannel>> {
    // With no menus at all, both sides get the same defaultList.
    if (menus.isNullOrEmpty()) {
        return Pair(defaultList, defaultList)
    }

    val homePids = getMenuPids(
        menus,
        MenuType.HOME,
        futDeviceType,
        deviceType,
        "null"
    )

    val homeChannels = if (homePids.isNullOrEmpty()) defaultList else getChannelsByKeys(homePids)

    val drawerPids = getMenuPids(
        menus,
        MenuType.DRAWER,
        futDeviceType,
        deviceType,
        "null"
    )

    val drawerChannels = if (drawerPids.isNullOrEmpty()) defaultList else getChannelsByKeys(drawerPids)

    return Pair(homeChannels, drawerChannels)
}
