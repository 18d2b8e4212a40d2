/*
 * Supplies RelatedItemsUseCase as RelatedItemsUseCaseImpl. The named arguments tie each resolved
 * repository to its generic or VOD parameter, whatever the parameter order.
 */
package app.di4

import org.koin.core.definition.Definition
import app.connectivity2.RelatedItemsUseCase
import app.connectivity2.RelatedItemsUseCaseImpl

internal val RelatedItemsUseCaseFactory: Definition<RelatedItemsUseCase> = {
    RelatedItemsUseCaseImpl(
        genericRelatedItemsRepository = get(),
        vodRelatedItemsRepository = get()
    )
}
