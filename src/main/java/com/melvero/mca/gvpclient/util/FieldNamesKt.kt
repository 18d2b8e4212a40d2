@file:JvmName("FieldNamesKt")

package com.melvero.mca.gvpclient.util

/**
 * Each builder passes its names to QueryStrings.joinSortedIgnoreCase. Add or remove a field by editing
 * the argument list, keeping the spelling and case as given.
 */
fun channelFields(): String = QueryStrings.joinSortedIgnoreCase(arrayOf(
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
))

fun customAttributeFields(): String = QueryStrings.joinSortedIgnoreCase(arrayOf(
    "CA_DeviceTypes_IsStartOverEnabled",
    "CA_DeviceTypes_IsPlayback",
    "ca_channelmapnumber",
    "CA_DeviceTypes_Qualities",
    "CA_DeviceTypes_IsPvrManageable",
    "CA_DeviceTypes_isPvrPlayback",
    "ca_channelmaps"
))

fun productFields(): String = QueryStrings.joinSortedIgnoreCase(arrayOf(
    "ProductDependencies",
    "media"
))
