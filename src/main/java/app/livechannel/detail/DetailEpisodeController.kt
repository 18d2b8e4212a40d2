/*
 * Turns a cover content into the generic item-details view model: toGenericCatalogItem converts
 * it, and the parent GenericItemDetailsDialogViewModel receives it along with every other
 * dependency unchanged, supplying all behaviour since the body is empty.
 */
package app.livechannel.detail

import android.app.Activity

import app.catalog.details.GenericItemDetailsDialogViewModel
import app.catalog.nav.ItemOpener
import app.catalog.nav.PlaybackHandler
import app.livechannel.GetLiveChannelByIdUseCase
import app.share2.ShareService
import app.thirdparty.ThirdPartyPlayer

import com.melvero.mca.go.common.usecases.GetExternalCatchupUrlUseCase
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.toGenericCatalogItem

import kotlinx.coroutines.CoroutineScope

/**
 * The converted item is passed by name, while the remaining eight arguments are positional and
 * must stay in the parent's parameter order.
 */
class DetailEpisodeController(
    detailContent: CoverContent,
    getExternalCatchupUrlUseCase: GetExternalCatchupUrlUseCase,
    getLiveChannelByIdUseCase: GetLiveChannelByIdUseCase,
    playbackHandler: PlaybackHandler,
    itemOpener: ItemOpener,
    thirdPartyPlayer: ThirdPartyPlayer,
    openAmazonFlow: (Activity?, String, Boolean) -> Unit,
    shareService: ShareService,
    coroutineScope: CoroutineScope
) : GenericItemDetailsDialogViewModel(
    genericCatalogItem = detailContent.toGenericCatalogItem(),
    getExternalCatchupUrlUseCase,
    getLiveChannelByIdUseCase,
    playbackHandler,
    itemOpener,
    thirdPartyPlayer,
    openAmazonFlow,
    shareService,
    coroutineScope
) {
}
