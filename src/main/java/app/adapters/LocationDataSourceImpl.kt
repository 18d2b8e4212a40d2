package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import cache.local.LocationDataSourceBase
import org.koin.core.get

/**
 * The device's location source: the most recent last-known fix of the enabled providers.
 * LocationDataSourceBase asks for the permission before it reads it.
 */
class LocationDataSourceImpl : LocationDataSourceBase() {

    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocation(): Location? {
        val locationManager = get<Context>().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return null
        return locationManager.getProviders(true)
            .mapNotNull { provider -> locationManager.getLastKnownLocation(provider) }
            .maxByOrNull { it.time }
    }
}
