/*
 * Computes an update status by comparing an app version label and a device version code against
 * SdkAndVersion values from GvpConfigAccessor. checkUpdateStatus loads those values and returns
 * ERROR when any of them is missing. It then tests the cases in a fixed order, and the first match
 * wins. Two private Version extensions compare only the year, quarter and major parts.
 */
package com.lordalin.video.stv.profile

import app.gvp.GvpConfigAccessor
import com.melvero.mca.gvpclient.model.Version
import com.melvero.mca.gvpclient.model.config.SdkAndVersion

/**
 * An implementation of [UpdatePolicy] that depends on the [GvpConfiguration]
 */
class UpdateChecker : UpdatePolicy {

    override suspend fun checkUpdateStatus(label: String, versionCode: Int): UpdatePolicy.UpdateStatus {
        val currentAppVersion = Version(label)
        val sdkAndVersion = loadSdkAndVersion()
        return if (sdkAndVersion != null) {
            val androidMkt = sdkAndVersion.mktAndroidVersion
            val appMkt = sdkAndVersion.mktAppVersion
            val androidMin = sdkAndVersion.minAndroidVersion
            val appMin = sdkAndVersion.minAppVersion

            when {
                // UNDEFINED marks an unset Android version and null marks an unset app version;
                // any of the four being unset yields ERROR before any comparison.
                androidMkt == SdkAndVersion.UNDEFINED || appMkt == null || androidMin == SdkAndVersion.UNDEFINED || appMin == null ->
                    UpdatePolicy.UpdateStatus.ERROR
                // Tested first, so a current or newer install wins even when androidMin is 0 or
                // the device is old. For example, year 24, quarter 2, major 1 against marketing
                // 24, 1, 9 is newer because the quarter is larger.
                currentAppVersion.isNewerThan(appMkt) || currentAppVersion.isSameVersion(appMkt) ->
                    UpdatePolicy.UpdateStatus.LAST_VERSION_INSTALLED
                androidMin == 0 -> UpdatePolicy.UpdateStatus.NO_RESTRICTION
                // A minimum of 999 forces an update whenever the device reaches the marketing
                // Android version.
                androidMin == 999 -> {
                    when {
                        currentAppVersion.isNewerThan(appMkt) || currentAppVersion.isSameVersion(appMkt) -> UpdatePolicy.UpdateStatus.LAST_VERSION_INSTALLED
                        //If the versions don't match, but Android is recent enough, MANDATORY
                        versionCode >= androidMkt -> UpdatePolicy.UpdateStatus.MANDATORY_UPDATE
                        else -> UpdatePolicy.UpdateStatus.INCOMPATIBLE
                    }
                }
                // For example, androidMin 26 and versionCode 24 gives INCOMPATIBLE.
                androidMin > versionCode -> UpdatePolicy.UpdateStatus.INCOMPATIBLE
                appMin.isNewerThan(currentAppVersion) -> {
                    //If the versions don't match, but Android is recent enough, MANDATORY
                    if (versionCode >= androidMkt) {
                        UpdatePolicy.UpdateStatus.MANDATORY_UPDATE
                    } else {
                        UpdatePolicy.UpdateStatus.INCOMPATIBLE
                    }
                }
                // Reached when the install is older than the marketing version but not below the
                // minimum. For example, with androidMkt 28, versionCode 30 gives UPDATE and
                // versionCode 27 gives DEPRECATED.
                versionCode >= androidMkt -> UpdatePolicy.UpdateStatus.UPDATE
                else -> UpdatePolicy.UpdateStatus.DEPRECATED
            }
        } else {
            UpdatePolicy.UpdateStatus.ERROR
        }
    }

    // Local values are used only when both are set; otherwise the remote configuration is read
    private fun loadSdkAndVersion(): SdkAndVersion? {
        return if ("".isEmpty() || "".isEmpty()) {
            GvpConfigAccessor.getSdkAndVersion()
        } else {
            SdkAndVersion().apply {
                androidMin = "".replace("_", ", ")
                androidMkt = "".replace("_", ", ")
            }
        }
    }

    // Compares major, minor and patch (the first three parts of the version) in that order
    private fun Version.isNewerThan(other: Version?): Boolean {
        // Equal objects return false. Otherwise a later part decides only when all the earlier
        // parts are equal.
        if (other != null && this != other) {
            return versionYear > other.versionYear ||
                versionYear == other.versionYear && versionQuarter > other.versionQuarter ||
                versionYear == other.versionYear && versionQuarter == other.versionQuarter &&
                versionMajor > other.versionMajor
        }
        return false
    }

    /**
     * A null other never matches; otherwise year, quarter and major must all agree.
     */
    private fun Version.isSameVersion(other: Version?): Boolean =
        other != null && versionYear == other.versionYear &&
            versionQuarter == other.versionQuarter &&
            versionMajor == other.versionMajor

    companion object
}
