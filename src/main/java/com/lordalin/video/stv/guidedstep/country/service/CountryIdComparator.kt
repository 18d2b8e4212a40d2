/*
 * Orders countries by id in ascending natural order, so "ar" comes before "br".
 */
package com.lordalin.video.stv.guidedstep.country.service

import com.lordalin.video.stv.common.model.Country

class CountryIdComparator : Comparator<Country> {
    override fun compare(a: Country, b: Country) = compareValues(a.id, b.id)
}
