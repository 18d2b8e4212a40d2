/*
 * Supplies the device location and a cached postal code. Subclasses provide the last known Android
 * location, and this base adds permission handling and geocoding. fetchLocation first asks for
 * permission, prompting only if it is missing and has not been refused before, then reads the
 * location only if permission is now held. fetchRegion reuses the cached postal code for two hours
 * and otherwise takes a strict location and geocodes it on the IO context from Koin. The refusal
 * flag, the last update time and the cached code are plain fields shared by these calls.
 */
package cache.local

import android.location.Geocoder
import android.location.Location
import app.di3.CoroutineModule
import app.location.LocationDataSource
import app.location.LocationRepository
import com.melvero.mca.gvpclient.model.Location as GVPLocation
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.get
import permission.PermissionManager
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class LocationDataSourceBase : LocationDataSource, KoinComponent {

    /**
     * Resolved from Koin on first use, with no locking by the lazy delegate.
     */
    private val permissionChecker: PermissionManager by lazy(LazyThreadSafetyMode.NONE) { get() }
    /**
     * Built on first use with the Context resolved from Koin.
     */
    private val geocoder: Geocoder by lazy { Geocoder(get()) }

    /**
     * Set once a request is refused, so later checks return false without prompting again. A later
     * grant clears it.
     */
    private var permissionDenied = false
    /**
     * 0 means no postal code has been fetched yet, and isCacheExpired treats that as expired.
     */
    private var lastUpdateTime = 0L
    private var cachedZipCode: String? = null

    protected abstract suspend fun getLastKnownLocation(): Location?

    private suspend fun checkPermission(checkType: LocationRepository.CheckType): Boolean {
        // Turns the callback-based permission request into a suspending call that resumes with
        // whether permission is held.
        return suspendCoroutine { continuation ->
            if (permissionChecker.hasLocationPermission(checkType)) {
                continuation.resume(true)
            } else if (permissionDenied) {
                continuation.resume(false)
            } else {
                permissionChecker.requestLocationPermission(checkType) { granted ->
                    permissionDenied = !granted
                    continuation.resume(granted)
                }
            }
        }
    }

    /* - Location --------------------------------------------------------------------------------- */

    override suspend fun fetchLocation(checkType: LocationRepository.CheckType): GVPLocation? {
        // The Boolean is ignored because permission is checked again below, so a grant from the
        // prompt is seen there.
        checkPermission(checkType)
        return getLocationIfPermitted(checkType)?.let { location ->
            GVPLocation(
                latitude = location.latitude,
                longitude = location.longitude
            )
        }
    }

    private suspend fun getLocationIfPermitted(checkType: LocationRepository.CheckType): Location? {
        // Without permission no location is read and the result is null.
        return if (permissionChecker.hasLocationPermission(checkType)) getLastKnownLocation() else null
    }

    /* - Region ----------------------------------------------------------------------------------- */

    override suspend fun fetchRegion(): String? {
        // On the first call, or two hours or more after the last located fetch, a new postal code
        // is fetched.
        if (isCacheExpired()) {
            cachedZipCode = fetchZipCode()
        }
        return cachedZipCode
    }

    private suspend fun fetchZipCode(): String? {
        // With no location the old code is kept and the timer is not moved, so the next call tries
        // again.
        val location = fetchLocation(LocationRepository.CheckType.Strict) ?: return cachedZipCode
        // The timer restarts once a location is found, even if geocoding then yields no code.
        lastUpdateTime = System.currentTimeMillis()
        return location.toZipCode() ?: cachedZipCode
    }

    private fun isCacheExpired(): Boolean {
        // Example: an update 7,200 s ago gives 7200 >= 7200, so the cache is expired.
        val elapsedTimeInSeconds = (System.currentTimeMillis() - lastUpdateTime) / 1000
        return (lastUpdateTime == 0L || elapsedTimeInSeconds >= 2 * 3600)
    }

    private suspend fun GVPLocation.toZipCode(): String? {
        // Geocoding runs on the IO context named in CoroutineModule.
        return withContext(get<CoroutineContext>(CoroutineModule.ioContextName)) {
            try {
                // Asks for up to four addresses and takes the postal code of the first one that
                // has a non-empty code.
                geocoder.getFromLocation(this@toZipCode.latitude, this@toZipCode.longitude, 4)
                    ?.firstOrNull { !it.postalCode.isNullOrEmpty() }?.postalCode
            } catch (e: Exception) {
                // Any geocoder failure yields null, and fetchZipCode then falls back to the cached
                // code.
                e.printStackTrace()
                null
            }
        }
    }

}
