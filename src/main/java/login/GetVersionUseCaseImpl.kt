package login

import android.os.Build
import app.config2.SdkVersionSettings
import app.config6.DeviceInfo
import com.melvero.mca.gvpclient.model.Version
import version.VersionCheckResult

/**
 * Compares the Android release and the app version (DeviceInfo) with the minimum and market versions of
 * the backend's key values: below the minimum Android version the device is incompatible, below the
 * minimum app version the update is mandatory, below the market version one is offered.
 */
class GetVersionUseCaseImpl(
    private val versionSettings: SdkVersionSettings,
    private val deviceInfo: DeviceInfo
) : GetVersionUseCase {

    override suspend fun invoke(): VersionCheckResult {
        val appVersion = Version(deviceInfo.getVersion())
        val minAppVersion = versionSettings.getMinAppVersion()
        val mktAppVersion = versionSettings.getMktAppVersion()
        return when {
            Build.VERSION.SDK_INT < versionSettings.getMinAndroidVersion() -> VersionCheckResult.INCOMPATIBLE
            minAppVersion?.isValid == true && !appVersion.greaterThanOrEquals(minAppVersion) ->
                VersionCheckResult.MANDATORY_UPDATE
            mktAppVersion?.isValid == true && !appVersion.greaterThanOrEquals(mktAppVersion) -> VersionCheckResult.UPDATE
            else -> VersionCheckResult.UP_TO_DATE
        }
    }
}
