/*
 * Implements CatalogChannelsCacheUseCase, keeping the QuadezoCatalogSource passed in at
 * construction.
 */
package app.channel5

import app.quadezo.QuadezoCatalogSource

class CatalogChannelsCacheUseCaseImpl(private val repository: QuadezoCatalogSource) :
    CatalogChannelsCacheUseCase
