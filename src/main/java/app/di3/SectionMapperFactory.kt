/*
 * Builds DefaultSectionMapper around the scope's DistributorRepository, its only dependency,
 * fetched with get, so that binding must be resolvable.
 */
package app.di3

import distributor.DistributorRepository
import app.mapping.DefaultSectionMapper
import app.mapping.SectionMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val SectionMapperFactory: Scope.(DefinitionParameters) -> SectionMapper = {
    DefaultSectionMapper(get(DistributorRepository::class, null, null))
}
