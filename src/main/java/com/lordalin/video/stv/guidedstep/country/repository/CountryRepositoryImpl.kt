/*
 * Serves country data from a list that a CountryService provides once and that every lookup
 * shares. getCountry picks the current country from a saved choice first, then from a match on the
 * device's system version, then from the instance id parsed from the saved config. It stores the
 * id it finds back in preferences.
 */
package com.lordalin.video.stv.guidedstep.country.repository

import androidx.lifecycle.MutableLiveData
import com.lordalin.video.stv.common.model.Country
import com.lordalin.video.stv.extensions.isMultiFlavor
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.SystemProperties
import com.lordalin.video.stv.guidedstep.country.service.CountryService

class CountryRepositoryImpl(
    private val countryService: CountryService
) : CountryRepository {
    companion object {
        private const val TAG = "CountryRepositoryImpl"
    }

    /**
     * Loaded lazily on first access and reused afterwards, so the service is called at most once
     * per repository.
     */
    private val internalCountryList by lazy {
        Logger.info(TAG, "[internalCountryList] load country list")

        countryService.getAllCountries().toMutableList()
    }

    private fun getSessionCountry(): Country? {
        Logger.info(TAG, "[getSessionCountry]")

        val gvpConfig = AppPreferences.getGvpConfig()
        // Takes the text between the two markers, so "instanceId[7] instanceLanguage[es]" yields
        // 7. A missing config or non-numeric text yields null.
        val instanceId = gvpConfig
            ?.substringAfter("instanceId[")
            ?.substringBefore("] instanceLanguage[")
            ?.toIntOrNull()

        Logger.info(TAG, "[getSessionCountry] instanceId = [$instanceId]")

        return instanceId?.let {
            internalCountryList.find { it.instanceid == instanceId }
        }
    }

    private fun getSystemCountry(): Country? {
        Logger.info(TAG, "[getSystemCountry]")

        val topVersion = readSystemVersion()

        // Only the listed version strings map to a country. Any other value, or none, returns
        // null, so getCountry moves on to the session lookup.
        return when (topVersion) {
            "F3058345800" -> getCountryById("cl")
            "F3068345900" -> getCountryById("co")
            "F3078346000" -> getCountryById("br")
            "F3088346100" -> getCountryById("uy")
            "F0681234567" -> getCountryById("ar")
            "F0688338100" -> getCountryById("ar")
            else -> null
        }
    }

    private fun readSystemVersion(): String? {
        // The override value is empty, so the system property is always read
        return if ("".isEmpty()) SystemProperties.get("ro.arris.abl.productiondata.topversion") else ""
    }

    override suspend fun getCountry(): Country? {
        Logger.info(TAG, "[getCountry]")

        // Single-flavor builds always use "ar". Multi-flavor builds try the sources in order, so a
        // saved country overrides the system and session lookups.
        val country = if (!isMultiFlavor()) {
            getCountryById("ar")
        } else {
            (AppPreferences.getCountry()?.let { getCountryById(it) }
                ?: getSystemCountry()
                ?: getSessionCountry())
        }

        // After this, later calls resolve the country from the saved preference first.
        country?.let { AppPreferences.setCountry(it.id) }

        Logger.info(TAG, "[getCountry] country.id = [${country?.id}]")

        return country
    }

    override val countriesLiveData = MutableLiveData<List<Country>>()

    override suspend fun loadCountries() {
        Logger.info(TAG, "[loadCountries]")

        // Setting value must happen on the main thread, so callers have to run this from a
        // main-thread coroutine.
        countriesLiveData.value = internalCountryList
    }

    override suspend fun getCountryByName(name: String): Country {
        Logger.info(TAG, "[getCountryByName] NAME $name")
        // Throws NullPointerException when no country has exactly this name.
        return internalCountryList.find { it.name == name }!!
    }

    private fun getCountryById(id: String): Country? {
        Logger.info(TAG, "[getCountryById] id = [$id]")

        return internalCountryList.find { it.id == id }
    }
}
