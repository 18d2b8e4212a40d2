/*
 * Contract for country data: a LiveData list for observers, plus suspend lookups by name and of
 * the current country.
 */
package com.lordalin.video.stv.guidedstep.country.repository

import androidx.lifecycle.LiveData
import com.lordalin.video.stv.common.model.Country

interface CountryRepository {
    val countriesLiveData: LiveData<List<Country>>
    suspend fun loadCountries()
    suspend fun getCountryByName(name: String): Country
    suspend fun getCountry(): Country?
}
