package app.di3

import cache.local.HomeZoneRepository
import cache.local.HomeZoneRepositoryImpl

/**
 * Builds HomeZoneRepositoryImpl with no constructor arguments, so nothing else is needed first.
 */
internal val HomeZoneRepositorySingle: vz.a_2.(sz.a_2) -> HomeZoneRepository = {
    HomeZoneRepositoryImpl()
}
