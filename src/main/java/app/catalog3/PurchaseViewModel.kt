/*
 * Drives purchase flows for a detail screen by reading the current DetailState from the observed
 * LiveData on each access rather than caching items. Series entry points pick an episode or
 * season, store a partial PurchaseRequest in currentBFFPurchase and open a dialog whose price
 * callback is onPriceChosen, which completes the request and emits an OnPurchaseViewState. Movies
 * skip the dialog: onPriceSelected builds the full request and emits at once. The source given to
 * showMessage rides on the next series emission, then is cleared.
 */
package app.catalog3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.detail.actions2.BffActions
import app.detail.actions2.PurchaseDialogs
import app.detail2.DetailState
import app.detail2.PurchaseViewState
import app.extensions.isNotNull
import app.log2.PayTvLogger
import app.purchase3.PurchaseTextFormatter
import app.detail2.EpisodeItem
import app.purchasemodel.PurchaseRequest
import app.util.parsePid
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFRelevantSeason
import com.melvero.mca.gvpclient.model.bff.paymentType
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.type.MovieType
import org.koin.core.KoinComponent
import org.koin.core.inject

class PurchaseViewModel(private val popups: PurchaseDialogs, private val analytics: BffActions) : ContentActions, KoinComponent {
    /**
     * Close handler for the purchase-options dialog; it only logs, so closing leaves
     * currentBFFPurchase and the emitted state unchanged.
     */
    private object EmptyPurchaseAction : () -> Unit {
        override fun invoke() {
            PayTvLogger.v("purchase options closed")
        }
    }

    private val repository: PurchaseTextFormatter by inject()
    private var dataState: LiveData<DetailState>? = null
    /**
     * Holds the request built between opening a price dialog and its callback; onPriceChosen reads
     * it, so it must be assigned first or access throws UninitializedPropertyAccessException.
     */
    private lateinit var currentBFFPurchase: PurchaseRequest
    private val mutableState: MutableLiveData<PurchaseViewState> = MutableLiveData()
    private val state: LiveData<PurchaseViewState> = mutableState
    /**
     * Origin recorded by showMessage and attached to the next season or episode state; cleared
     * after that emission so later ones report null.
     */
    private var source: String? = null

    /**
     * Re-evaluated on every access, so a state change between opening a dialog and choosing a
     * price is seen by the completion step.
     */
    private val seriesItem: BFFItem?
        get() = (dataState?.value as? DetailState.SuccessSeriesDataState)?.seriesItem

    private val seasonItem: BFFItem?
        get() = (dataState?.value as? DetailState.SuccessSeriesDataState)?.relevantEpisodeItem

    private val relevantSeason: BFFRelevantSeason?
        get() = seriesItem?.relevantSeason
    private val movieItem: BFFItem?
        get() = (dataState?.value as? DetailState.SuccessMovieDataState)?.movieItem

    private val episodes: List<EpisodeItem>?
        get() = (dataState?.value as? DetailState.SuccessSeriesDataState)?.episodes

    private val titleOrEmpty: String
        get() = seriesItem?.title ?: ""

    /**
     * Matches requestId against the numeric value parsed from each episode pid; null when nothing
     * matches or the state is not a series.
     */
    private fun findEpisodeItem(requestId: Long) = episodes?.find { requestId == it.bffItem.pid.parsePid() }?.bffItem

    override fun showMessage(pid: String, source: String) {
        val episodeId = pid.parsePid()
        PayTvLogger.v("(episodeId: $episodeId, source: $source)")
        this.source = source
        // Episode wins over season: the season branch runs only when no episode with a visible
        // purchase button matches and the relevant season has a non-empty pricing list.
        if (findEpisodeItem(episodeId).isNotNull() && findEpisodeItem(episodeId)?.buttons?.isPurchaseEpisodeVisible == true) {
            findEpisodeItem(episodeId)?.let { startEpisodePurchase(it.id) }
        } else if ((relevantSeason?.id == episodeId) && !relevantSeason?.pricings.isNullOrEmpty()) {
            startSeasonPurchase()
        }
    }

    override fun observeItems(dataState: LiveData<DetailState>) {
        this.dataState = dataState
    }

    override fun onRefresh() {
        PayTvLogger.v("marking as pending for tracking")
        movieItem?.let {
            analytics.startTvodPurchase(it)
        }
    }

    override fun getPriceStates2(): LiveData<PurchaseViewState> {
        return state
    }

    override fun onItemSelected(pid: String) {
        PayTvLogger.v("(pid: $pid)")
        purchaseItem(findItemByPid(pid))
    }

    /**
     * Movie-only path: does nothing unless the state is a movie success, and emits the source
     * argument rather than the stored one, which it leaves untouched.
     */
    override fun onPriceSelected(pricingModel: PriceItem, source: String?) {
        PayTvLogger.v("$pricingModel")
        movieItem?.let { movieItem ->
            val purchase = PurchaseRequest(
                presentationId = movieItem.id,
                description = movieItem.title,
                type = MovieType.MOVIE,
                paymentType = movieItem.paymentType(),
                pricing = pricingModel
            )
            currentBFFPurchase = purchase
            mutableState.value = PurchaseViewState.OnPurchaseViewState(
                movieItem,
                purchase,
                pricingModel,
                source)
            PayTvLogger.v("mark as in process")
            analytics.addToCart(movieItem, pricingModel)
        }
    }

    override fun dismiss() {
        PayTvLogger.v("")
        // Restarts the series flow with the relevant episode item, which may be null; purchaseItem
        // then decides between the chooser and a direct episode purchase.
        purchaseItem(seasonItem)
    }

    private fun showSeasonOrEpisodePopup(item: BFFItem, season: BFFRelevantSeason?, episode: BFFItem?) {
        if (season != null && episode != null) {
            popups.showPurchaseOptions(
                seriesTitle = item.title,
                seasonNumber = season.seasonNumber,
                episodeNumber = episode.episodeNumber,
                episodeHandler = { startEpisodePurchase(episode.id) },
                seasonHandler = { startSeasonPurchase() },
                onClose = EmptyPurchaseAction,
                onEpisodeIsVisible = episode.buttons.isPurchaseEpisodeVisible,
                onSeasonIsVisible = episode.buttons.isPurchaseSeasonVisible)
        } else {
            PayTvLogger.e("season or episode is missing")
        }
    }


    private fun startEpisodePurchase(episodeId: Long) {
        PayTvLogger.v("(episodeId: $episodeId)")
        seriesItem?.let { series ->
            series.relevantSeason?.let { season ->
                findEpisodeItem(episodeId)?.let { episode ->
                    currentBFFPurchase = PurchaseRequest(
                        presentationId = episode.id,
                        type = MovieType.EPISODE,
                        paymentType = episode.paymentType())
                    popups.showPriceChoice(
                        seriesTitle = series.title,
                        seasonNumber = season.seasonNumber,
                        episodeNumber = episode.episodeNumber,
                        pricings = episode.pricings,
                        handler = ::onPriceChosen)
                }
            }
        }
    }

    private fun startSeasonPurchase() {
        PayTvLogger.v("")
        seriesItem?.let { series ->
            series.relevantSeason?.let { season ->
                currentBFFPurchase = PurchaseRequest(
                    presentationId = season.id,
                    type = MovieType.SEASON,
                    paymentType = season.paymentType())
                popups.showPriceSelector(
                    seriesTitle = series.title,
                    seasonNumber = season.seasonNumber,
                    pricings = season.pricings,
                    handler = ::onPriceChosen)
            }
        }
    }

    private fun onPriceChosen(selectedPrice: PriceItem?) {
        // Pricing is assigned before the null check, so a null choice clears any pricing already
        // on the request.
        currentBFFPurchase.pricing = selectedPrice
        selectedPrice?.also { price ->
            when (currentBFFPurchase.type) {
                MovieType.SEASON -> completeSeasonPurchase(price)
                MovieType.EPISODE -> completeEpisodePurchase(currentBFFPurchase, price)
                else -> PayTvLogger.e("invalid type")
            }
        } ?: PayTvLogger.e("price item not found")
    }

    private fun completeSeasonPurchase(pricing: PriceItem) {
        if (relevantSeason != null) {
            // Example: series title missing and season number 3 gives formatSeasonTitle("", "3");
            // a missing season number also becomes an empty string.
            currentBFFPurchase.description = repository.formatSeasonTitle(titleOrEmpty, relevantSeason?.seasonNumber?.toString() ?: "")
            seriesItem?.let { series ->
                mutableState.value = PurchaseViewState.OnPurchaseViewState(series, currentBFFPurchase, pricing, source)
                clearSource()
            }
        }
    }

    private fun completeEpisodePurchase(request: PurchaseRequest, pricing: PriceItem) {
        // Looks the episode up again by presentationId; if it is no longer in the current state,
        // nothing is emitted and source is kept.
        findEpisodeItem(request.presentationId)?.let { item ->
            request.description = repository.formatSerieEpisode(titleOrEmpty, findEpisodeItem(request.presentationId)?.title ?: "")
            mutableState.value = PurchaseViewState.OnPurchaseViewState(item, currentBFFPurchase, pricing, source)
            clearSource()
        }
    }

    private fun purchaseItem(item: BFFItem?) {
        seriesItem?.let { series ->
            series.relevantSeason?.pricings?.let {
                showSeasonOrEpisodePopup(series, series.relevantSeason, item)
            } ?: item?.let { episode -> startEpisodePurchase(episode.id) }
                ?: PayTvLogger.e("item is missing")
        } ?: PayTvLogger.e("series item is missing")
    }

    /**
     * Compares the raw pid string exactly, unlike findEpisodeItem, which compares parsed numeric
     * values.
     */
    private fun findItemByPid(pid: String) = episodes?.find { it.bffItem.pid == pid }?.bffItem

    private fun clearSource() {
        source = null
    }
}
