package app.di3

import distributor.DistributorRepository
import app.mapping.DefaultSectionMapper
import app.mapping.SectionMapper

/**
 * DefaultSectionMapper takes DistributorRepository as its only constructor dependency here.
 */
internal val SectionMapperFactory: vz.a_2.(sz.a_2) -> SectionMapper = {
    DefaultSectionMapper(g(DistributorRepository::class, null, null))
}
