package com.melvero.mca.gvpclient.model.config

import com.melvero.mca.gvpclient.model.Version

/*
 * The key-value lookups in the form that the settings interfaces (app.config2) call them: the section
 * first, then the key. Each one reads the section's own method.
 */

fun getAmazonHardBundleDefaultRedirectUrl(amazon: Amazon, deviceType: Int): String? =
    amazon.getAmazonHardBundleDefaultRedirectUrl(deviceType)

fun getAmazonHardBundleEnabledDevice(amazon: Amazon, deviceType: Int): Boolean = amazon.getAmazonHardBundleEnabledDevice(deviceType)

fun channelIsAmazonChannel(amazon: Amazon, pid: String, deviceType: Int): Boolean = amazon.channelIsAAmazonChannel(pid, deviceType)

fun channelIsANetflixChannel(netflix: NetflixKeyValue, pid: String): Boolean = netflix.channelIsANetflixChannel(pid)

fun getMinAndroidVersion(version: SdkAndVersion): Int = version.minAndroidVersion

fun getMktAndroidVersion(version: SdkAndVersion): Int = version.mktAndroidVersion

fun getMinAppVersion(version: SdkAndVersion): Version? = version.minAppVersion

fun getMktAppVersion(version: SdkAndVersion): Version? = version.mktAppVersion

/**
 * The key values as the app reads them: a request asks for one device's component, so the device block
 * that came back becomes the Android key values.
 */
fun KeyValues.compact(): KeyValues = apply {
    androidKeyValues = androidKeyValues ?: tabAndroid ?: sphAndroid ?: stbAndroid
}
