package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.isL7DExternal
import com.melvero.mca.gvpclient.model.quadezo.isLiveExternal
import com.melvero.mca.gvpclient.model.quadezo.isLiveSeriesType
import com.melvero.mca.gvpclient.model.quadezo.isLiveType
import distributor.DistributorRepository
import app.quadezo.EpgSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import producers.CompanyProducerRepository
import app.related.GenericCoverItem
import app.related.LiveCoverItem
import app.res.ResultListener
import app.util.launchOptionalToCallback

/**
 * Use-case that converts catalog items into [GenericCoverItem] collections and schedules into
 * [LiveCoverItem] collections.
 *
 * @property companyProducerRepository Resolves producers for external live, external L7D and all other items.
 * @property distributorRepository Resolves distributors for live series and L7D items.
 * @property liveChannelRepository Resolves live channels for live items and live schedules.
 */
class GetGenericCoverItemsUseCaseImpl(
    private val companyProducerRepository: CompanyProducerRepository,
    private val distributorRepository: DistributorRepository,
    private val liveChannelRepository: EpgSource,
) : BaseUseCase(), CatalogScheduleMappingUseCase {

    /**
     * Callback entry point that runs the suspending overload in lifeCycleScope and hands its
     * result to listener.
     */
    override fun mapCatalogItemsWithCallback(
        list: List<QuadezoGenericCatalogItem>,
        listener: ResultListener<List<GenericCoverItem>>,
        lifeCycleScope: CoroutineScope,
    ) {
        launchOptionalToCallback({
            mapCatalogItems(list)
        }, listener, lifeCycleScope)
    }

    override fun mapLiveSchedules(
        list: List<LiveSchedule>,
        listener: ResultListener<List<LiveCoverItem>>,
        lifeCycleScope: CoroutineScope,
    ) {
        launchOptionalToCallback({
            getLiveCoverItems(list)
        }, listener, lifeCycleScope)
    }

    /**
     * Looks up one channel per schedule, one after another. The output keeps input order and size,
     * and an empty list gives an empty list.
     */
    suspend fun getLiveCoverItems(list: List<LiveSchedule>) =
        withContext(dispatcher) {
            list.map { schedule ->
                LiveCoverItem(schedule, liveChannelRepository.selectLiveChannelById(schedule.channelId))
            }
        }

    /**
     * Branches on item type flags to decide which repository to call for each item: live items get
     * their channel, live series and L7D items their distributor, and all others their producer.
     * The checks run in this order, so the first matching flag wins.
     */
    override suspend fun mapCatalogItems(list: List<QuadezoGenericCatalogItem>) =
        withContext(dispatcher) {
            list.map {
                when {
                    it.isLiveType() -> {
                        // The item is turned into a schedule only to read its channelId for the
                        // channel lookup.
                        val liveEntry = it.toLiveSchedule()
                        GenericCoverItem(it, liveChannelRepository.selectLiveChannelById(liveEntry.channelId))
                    }
                    it.isLiveExternal() -> {
                        GenericCoverItem(
                            it,
                            companyProducerRepository.getCompanyProducer(it.providerId)
                        )
                    }
                    // Live series and L7D items both resolve a distributor from the same field.
                    it.isLiveSeriesType() -> GenericCoverItem(it, distributorRepository.getDistributor(it.distributor))
                    it.isL7D() -> GenericCoverItem(it, distributorRepository.getDistributor(it.distributor))
                    // Because L7D is checked first, an item flagged as both L7D and L7D external
                    // gets a distributor, not a producer.
                    it.isL7DExternal() -> GenericCoverItem(it, companyProducerRepository.getCompanyProducer(it.providerId))
                    else -> GenericCoverItem(it, companyProducerRepository.getCompanyProducer(it.providerId))
                }
            }
        }
}
