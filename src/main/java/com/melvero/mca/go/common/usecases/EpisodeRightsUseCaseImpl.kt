/*
 * Works out what the user can do with a catalog episode and expresses it as a ContentState.
 * resolveEpisode launches in the caller's scope, calls invoke, which runs checkEpisodeRights on
 * the base class dispatcher, and hands the resulting state to a listener callback. Episodes with a
 * matching VOD right go through the playback availability resolver; those without one go to
 * subscription lookup, a session check for catch-up, or a BLOCK_TVOD service check for TVOD.
 * NETWORK_CATCHUP additionally depends on the ADVANCED_TV service. User rights are fetched once
 * per resolution and passed down to each helper.
 */
package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem
import com.melvero.mca.gvpclient.model.app.toSubscriptions
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.ServiceTypeName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locator.ServiceLocator
import app.log2.PayTvLogger
import app.playback.PlayableItemMapper
import app.res.isSessionAnonymous
import app.tuple.Result
import session.usecases.SessionSupplier
import app.usecase.user.IsUserServiceEnabledUseCase
import app.user.UserRepository
import app.util.SubscriptionFactory
import app.util.UserRightsResolver

class EpisodeRightsUseCaseImpl(
    private val playRightsUseCase: PlaybackAvailabilityResolver,
    private val userRepository: UserRepository,
    private val getLocalSessionUseCase: SessionSupplier,
    private val isUserServiceEnabledUseCase: IsUserServiceEnabledUseCase
) : BaseUseCase(), QuadezoContentResolver {

    override fun resolveEpisode(
        episode: QuadezoGenericCatalogItem,
        seriesItem: QuadezoGenericCatalogItem?,
        listener: PlayableContentListener?,
        scope: CoroutineScope
    ) {
        // With no listener there is nobody to notify, so no coroutine is launched and no rights
        // are fetched.
        if (listener == null) {
            return
        }
        scope.launch {
            // Calls this class's own invoke operator, so the rights work runs on its dispatcher
            // while the listener is called from the coroutine launched in the caller's scope.
            val state = this@EpisodeRightsUseCaseImpl(episode, seriesItem)
            PayTvLogger.i(TAG, "State: $state")
            when (state) {
                is ContentState.SVODContentState -> listener.onSubscriptions(state.compatiblesSubscriptions)
                ContentState.Loading -> listener.onEmpty()
                ContentState.Unavailable -> listener.onError()
                ContentState.Error -> listener.onLoading()
                ContentState.Idle -> listener.onIdle()
                ContentState.Empty -> listener.onUnavailable()
                is ContentState.PlayableContentState -> listener.onPlayableItem(state.playableItem)
            }
        }
    }

    override suspend operator fun invoke(
        episode: QuadezoGenericCatalogItem,
        seriesItem: QuadezoGenericCatalogItem?
    ): ContentState {
        return withContext(dispatcher) {
            checkEpisodeRights(episode, seriesItem)
        }
    }

    private suspend fun checkEpisodeRights(
        episode: QuadezoGenericCatalogItem,
        seriesItem: QuadezoGenericCatalogItem?
    ): ContentState {
        // Rights are fetched on every resolution.
        val userRights = userRepository.getUserRightsOrEmpty()
        // The cast throws ClassCastException if the episode is not a CommercializationItem;
        // checkCommercializationRights makes the same cast.
        val state = when ((episode as CommercializationItem).commercializationType) {
            CommercializationType.NETWORK_CATCHUP -> checkAdvancedTVService(
                episode,
                seriesItem,
                userRights
            )

            else -> checkCommercializationRights(
                episode,
                seriesItem,
                userRights
            )
        }
        // Logs the state keyed by episode id, in addition to the log in resolveEpisode.
        PayTvLogger.i(TAG, "State: for ${episode.id}: $state")
        return state
    }

    private suspend fun checkAdvancedTVService(
        episode: QuadezoGenericCatalogItem,
        seriesItem: QuadezoGenericCatalogItem?,
        userRights: List<UserRight>
    ): ContentState {
        // With ADVANCED_TV disabled, network catch-up skips the VOD right lookup entirely and goes
        // straight to the subscription path.
        return if (!isUserServiceEnabledUseCase.isEnabled(ServiceTypeName.ADVANCED_TV)) {
            processSVOD(seriesItem, userRights)
        } else {
            checkCommercializationRights(episode, seriesItem, userRights)
        }
    }

    private suspend fun checkCommercializationRights(
        episode: QuadezoGenericCatalogItem,
        seriesItem: QuadezoGenericCatalogItem?,
        userRights: List<UserRight>
    ): ContentState {
        val commercializationType = (episode as CommercializationItem).commercializationType
        // Because the let block always returns, the elvis branch runs only when findRightForVod
        // yields null, that is, when the user holds no matching right.
        UserRightsResolver.findRightForVod(episode, userRights)?.let {
            return if (commercializationType == CommercializationType.EXTERNAL_CATCHUP) {
                ContentState.Loading
            } else {
                resolveRightsResult(episode, userRights)
            }
        } ?: return when (commercializationType) {
            CommercializationType.EXTERNAL_CATCHUP,
            CommercializationType.TRANSPARENT_CATCHUP -> {
                // A non-anonymous session without a right for external or transparent catch-up is
                // offered subscriptions for the series.
                if (!getLocalSessionUseCase().isSessionAnonymous()) {
                    processSVOD(seriesItem, userRights)
                } else {
                    ContentState.Loading
                }
            }

            CommercializationType.TVOD -> checkBlockTV()
            else -> processSVOD(seriesItem, userRights)
        }
    }

    private fun resolveRightsResult(
        episode: QuadezoGenericCatalogItem,
        userRights: List<UserRight>
    ): ContentState {
        // The playable item is built from the same rights list that found the match. The
        // exhaustive when means a new PlaybackAvailability value must be handled here before this
        // compiles.
        val playableItem = PlayableItemMapper.toPlayableItem(episode, userRights)
        return when (playRightsUseCase.resolve(playableItem)) {
            PlaybackAvailability.PlayableAvailability -> ContentState.PlayableContentState(playableItem)
            PlaybackAvailability.ExpiredAvailability -> ContentState.Idle
            PlaybackAvailability.NoMediaAvailability -> ContentState.Empty
        }
    }

    private suspend fun processSVOD(
        seriesItem: QuadezoGenericCatalogItem?,
        userRights: List<UserRight>
    ): ContentState {
        // With no series item, the result is an SVOD state with a null subscription list, the same
        // as when fetching subscriptions fails.
        if (seriesItem == null) {
            return ContentState.SVODContentState(null)
        }
        // The subscriptions use case comes from the service locator on each call rather than
        // through the constructor.
        val getAllSubscriptions = ServiceLocator.getAllSubscriptionsUseCase()
        when (val subscriptions = getAllSubscriptions()) {
            is Result.Failure -> {
                return ContentState.SVODContentState(null)
            }

            is Result.Success -> {
                // A null success value or a null subscriptionList becomes an empty list instead of
                // a failure.
                val allSubscriptions = subscriptions.value?.subscriptionList.orEmpty()
                val compatiblesSubscriptions = SubscriptionFactory.createSubscriptions(
                    seriesItem,
                    userRights.toSubscriptions().map { it.id },
                    allSubscriptions,
                )
                return ContentState.SVODContentState(compatiblesSubscriptions)
            }
        }
    }

    /**
     * Reached only for TVOD episodes with no matching right; the outcome depends solely on whether
     * the BLOCK_TVOD service is enabled.
     */
    private suspend fun checkBlockTV(): ContentState {
        return if (!isUserServiceEnabledUseCase.isEnabled(ServiceTypeName.BLOCK_TVOD)) {
            ContentState.Unavailable
        } else {
            ContentState.Error
        }
    }

    companion object {
        /**
         * Shared by both log calls, so they appear under the class's simple name.
         */
        private val TAG = EpisodeRightsUseCaseImpl::class.java.simpleName
    }
}
