/*
 * Builds the country list from the ENV_CONFIG map compiled into BuildConfig. Each key-value entry
 * becomes a Country, and the list comes back sorted by id.
 */
package com.lordalin.video.stv.guidedstep.country.service

import com.lordalin.video.stv.BuildConfig
import com.lordalin.video.stv.common.model.Country
import com.lordalin.video.stv.helper.Logger

class BuildConfigCountryService : CountryService {
    companion object {
        private const val TAG = "BuildConfigCountryService"
    }
    override fun getAllCountries(): List<Country> {
        Logger.info(TAG, "[getAllCountries] Load country list from BuildConfig")

        return BuildConfig.ENV_CONFIG.entries.map {
            Logger.info(TAG, "[getAllCountries] Add country: $it")
            Country.fromBuildConfigEntry(it.toPair())
        }.sortedWith(CountryIdComparator())
    }
}
