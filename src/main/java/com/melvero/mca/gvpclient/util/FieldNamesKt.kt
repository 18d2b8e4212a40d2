package com.melvero.mca.gvpclient.util

/**
 * Each builder passes its names to GVPUtils.joinSortedIgnoreCase. Add or remove a field by editing
 * the argument list, keeping the spelling and case as given.
 */
fun getChannelFields(): String = GVPUtils.joinSortedIgnoreCase(
    "pid",
    "name",
    "channelNumber",
    "dvr",
    "epglivechannelreferenceid",
    "CallLetter",
    "providerChannel",
    "lxdchannel",
    "images.Logo",
    "images.Icon",
    "AdvancedCDNServices",
    "DefaultLanguageOrders",
    "DistributorId"
)

fun getCustomAttributeFields(): String = GVPUtils.joinSortedIgnoreCase(
    "CA_DeviceTypes_IsStartOverEnabled",
    "CA_DeviceTypes_IsPlayback",
    "ca_channelmapnumber",
    "CA_DeviceTypes_Qualities",
    "CA_DeviceTypes_IsPvrManageable",
    "CA_DeviceTypes_isPvrPlayback",
    "ca_channelmaps"
)

fun getProductFields(): String = GVPUtils.joinSortedIgnoreCase(
    "ProductDependencies",
    "media"
)
