/*
 * Produces a device identifier and basic device facts for DeviceInfo consumers. getDeviceId first
 * returns an id cached in a private preferences file; when none is stored it uses ANDROID_ID on
 * API 29 and later if valid, otherwise composes IMEI, ANDROID_ID and serial with substitutes for
 * invalid parts, then stores the result so later calls return it unchanged. readDeviceId and
 * readSerialNumber yield hardware ids only on real devices with phone-state permission below API
 * 29, and isValidId screens every candidate against a blocklist. Context, PermissionManager and
 * TelephonyManager come from Koin.
 */
package app.config6

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.display.ScreenUtils
import app.log2.PayTvLogger
import permission.PermissionManager
import com.melvero.mca.gvpclient.model.type.DeviceType
import org.koin.core.KoinComponent
import java.util.Locale
import java.util.UUID

class DeviceIdentity : DeviceInfo, KoinComponent {
    companion object {
        /**
         * Preference key under which the chosen id is cached in the SHARED_PREFERENCES file.
         */
        private const val DEVICE_ID = "did"
        /**
         * Returned by readDeviceId when no IMEI is read and used as the IMEI part of a composed
         * id; being in the blocklist, it never passes isValidId.
         */
        private const val DEFAULT_DEVICE_ID = "000000000000000"
        private const val FALLBACK_ANDROID_ID = "9774d56d682e549c"
        private const val SHARED_PREFERENCES = "gvp.xml"
        /**
         * Compared case-insensitively by isValidId; a candidate equal to any entry is treated as
         * unusable.
         */
        private val invalidDeviceIds = arrayOf(
                DEFAULT_DEVICE_ID,
                "unknown",
                "8f20eee588c8d7d2",
                FALLBACK_ANDROID_ID)
    }

    /**
     * Returns the IMEI only on a real device with phone-state permission below API 29; a null
     * manager, a null id or a thrown exception all end in DEFAULT_DEVICE_ID.
     */
    @SuppressLint("MissingPermission")
    private fun readDeviceId(): String {
        var res: String? = null
        if (ScreenUtils.isRealDevice()) {
            val permissionManager: PermissionManager by getKoin().inject()
            if (permissionManager.hasReadPhoneState() && Build.VERSION.SDK_INT < 29) {
                try {
                    val telephonyManager: TelephonyManager? by getKoin().inject<TelephonyManager>()
                    res = telephonyManager?.deviceId
                } catch (e: Exception) {
                    PayTvLogger.e("${e.message}")
                }
            }
        }
        return res ?: DEFAULT_DEVICE_ID
    }

    /**
     * Starts at "unknown", a blocklisted value, and replaces it only on a real device with
     * phone-state permission below API 29; an exception is logged and leaves the last assigned
     * value.
     */
    @SuppressLint("MissingPermission")
    private fun readSerialNumber(): String {
        var res = "unknown"
        if (ScreenUtils.isRealDevice()) {
            val permissionManager: PermissionManager by getKoin().inject()
            if (permissionManager.hasReadPhoneState()) {
                if (Build.VERSION.SDK_INT < 29) {
                    try {
                        res = Build.SERIAL
                        // On API 28 getSerial replaces Build.SERIAL; below that Build.SERIAL is
                        // kept.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                            res = Build.getSerial()
                    } catch (e: Exception) {
                        PayTvLogger.e("${e.message}")
                    }
                }
            }
        }
        return res
    }

    /**
     * Null or empty ids are invalid; for example "UNKNOWN" fails because it matches "unknown"
     * ignoring case, while an id not in the list passes.
     */
    private fun isValidId(id: String?): Boolean {
        if (id != null && id.isNotEmpty()) {
            for (invalidId in invalidDeviceIds) {
                if (invalidId.equals(id, ignoreCase = true))
                    return false
            }
            return true
        }
        return false
    }

    /**
     * Get current device id
     *
     * @return current device id
     */
    override fun getDeviceId(): String {
        // Both hardware reads run before the cache check, so their permission and Build lookups
        // happen even when a stored id is returned.
        val deviceIMEI = readDeviceId()//GET IMEI
        val deviceSerial = readSerialNumber()            //GET SERIAL
        val androidId: String?            //ANDROID DEVICE ID
        val context: Context by getKoin().inject()//LOAD SHARED PREFS
        val preferences: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)

        //I) TRY TO LOAD VALUE FROM PREFERENCES
        var deviceId = preferences.getString(DEVICE_ID, "")
        // A missing or empty stored id triggers generation; once stored, the same id comes back on
        // later calls until the preference is cleared.
        if (deviceId.isNullOrEmpty()) {
            //II) NOT FOUND, GET ANDROID_ID
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            //ABOVE ANDROID 9, A VALID ANDROID_ID IS USED DIRECTLY
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && isValidId(androidId)) {
                //FOUND ANDROID_ID VALID, USING IT!
                deviceId = androidId!!
            } else {
                //III) NOT FOUND OR NOT VALID, CONCATENATE OTHER IDS
                //PRODUCT DID IS COMPOSED AS IMEI + ANDROID_ID + SERIAL, RANDOM UUIDS REPLACE INVALID PARTS
                var concatId = ""
                // Example: on an emulator the IMEI part is the default and the serial is
                // "unknown", so the id becomes "000000000000000-", then ANDROID_ID if valid, then
                // "-" and a random UUID.
                concatId = concatId + (if (isValidId(deviceIMEI)) deviceIMEI else DEFAULT_DEVICE_ID) + "-"
                concatId += if (isValidId(androidId)) androidId else UUID.randomUUID().toString()
                concatId += "-" + if (isValidId(deviceSerial)) deviceSerial else UUID.randomUUID().toString()

                //FINALLY COPY IN DEVICE ID AND STORE OBTAINED DEVICE ID TO PROPERLY REUSE IT IN THE FUTURE
                deviceId = concatId
            }
            //STORE DEVICE ID
            preferences.edit().putString(DEVICE_ID, deviceId).apply()
        }
        // At this point deviceId is either the stored non-empty string or the newly built and
        // saved one.
        return deviceId
    }

    override fun getManufacturer(): String {
        // Locale.US keeps upper-casing independent of the device's default locale.
        return Build.MANUFACTURER.uppercase(Locale.US)
    }

    override fun isFlagEnabled(): Boolean {
        return ScreenUtils.isTv()
    }

    override fun getSdkVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    override fun getDeviceType(): DeviceType {
        val context: Context by getKoin().inject()
        // Tablet screens map to the tablet type; every other device reports the phone type.
        return if (ScreenUtils.isTablet(context))
            DeviceType.MOBILE_TABLET_ANDROID
        else
            DeviceType.MOBILE_PHONE_ANDROID
    }

    override fun getModel(): String {
        return Build.MODEL.uppercase(Locale.US)
    }

    override fun getVersion(): String {
        // Returns a fixed literal rather than reading the installed package version.
        return "23.2.101"
    }
}
