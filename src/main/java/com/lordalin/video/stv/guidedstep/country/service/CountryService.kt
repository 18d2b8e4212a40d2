/*
 * Source of the full country list that CountryRepositoryImpl loads once.
 */
package com.lordalin.video.stv.guidedstep.country.service

import com.lordalin.video.stv.common.model.Country

interface CountryService {
    fun getAllCountries(): List<Country>
}
