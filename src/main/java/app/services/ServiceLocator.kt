package app.services

import app.cards.CardFactory
import app.debug.KoinProvider
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase

/**
 * What the home rows (app/home/HomeChannelsAdapter) look up: the card builder and the mapping of catalogue
 * items to covers, from the Koin graph. Everything else is in services.ServiceLocator.
 */
object ServiceLocator {

    /** The home's card builder (AppModule). */
    @JvmStatic
    fun getCardFactory(): CardFactory = KoinProvider.getKoin().get()

    /** Turns a row's catalogue items into covers (CatalogScheduleMappingUseCase.load). */
    @JvmStatic
    fun getCatalogItemLoader(): CatalogScheduleMappingUseCase = services.ServiceLocator.getItemResolver()
}
