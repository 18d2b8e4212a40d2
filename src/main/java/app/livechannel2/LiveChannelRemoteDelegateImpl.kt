/*
 * Fetches live channels and personal channel contents from network sources and shapes them for the
 * app. A single lookup turns a channel id into a one-element pid list and unwraps the first hit.
 * The full list is combined with the current session, the user's rights and the local user, so
 * that only channels whose number resolves are kept, each with its mode computed from the
 * subscriptions. Failures from any source are returned as they are.
 */
package app.livechannel2

import app.auth.AuthRepository
import app.datasource.LiveChannelSource
import app.datasource.RestartTvSource
import app.error.ApiException
import app.res.ResultCallback2
import app.res.Session
import app.usecase.user.GetLocalUserUseCase
import app.user.UserRepository
import app.util.launchValueToCallback
import app.tuple.Result
import app.tuple.toResult
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PersonalLiveChannelContents
import com.melvero.mca.gvpclient.model.app.computeChannelMode
import com.melvero.mca.gvpclient.model.app.computeChannelNumber
import com.melvero.mca.gvpclient.model.app.toSubscriptions
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent

class LiveChannelRemoteDelegateImpl(
    private val liveChannelsNetworkDataSource: LiveChannelSource,
    private val epgNetworkDataSource: RestartTvSource,
    private val authenticationRepository: AuthRepository,
    private val getLocalUserUseCase: GetLocalUserUseCase
) : LiveChannelRemoteDelegate, KoinComponent {

    /**
     * Get the live channel using a callback method
     */
    override fun getLiveChannelCallback(
        channelId: Long, callback: ResultCallback2<LiveChannel>, scope: CoroutineScope
    ) {
        // Wraps the suspend lookup in a lambda so launchValueToCallback can run it in the given
        // scope and report the result to the callback.
        launchValueToCallback<LiveChannel>( { getLiveChannel( channelId ) }, callback, scope )
    }

    /**
     * Get a live channel from the api
     */
	override suspend fun getLiveChannel( channelId: Long ): Result<ApiException, LiveChannel> {
        // An id of -1 is rejected before any network call and yields a failure.
        if( channelId == -1L )
            return Result.failure( ApiException( "channel id not valid!" ) )
        // The source is queried by pid, so the id gets an LCH prefix; for example, 42 becomes
        // LCH42.
        val pIds = listOf( "LCH$channelId" )
        val result: Result<ApiException, List<LiveChannel>> = liveChannelsNetworkDataSource.getLiveChannelsByPids( pIds )
        return when( result ) {
            is Result.Success -> {
                // Only the first match is used. An empty list becomes a "no channel found"
                // failure.
                if (result.value.isNotEmpty()) Result.success(result.value[0])
                else Result.failure(ApiException("no channel found"))
            }
            is Result.Failure -> {
                result
            }
        }
    }

    /**
     * Passes the source result through unchanged, without the number and mode computation that
     * getAllLiveChannels does.
     */
    override suspend fun getChannelsBySubscription(subscriptionId: Long): Result<ApiException, List<LiveChannel>> =
        liveChannelsNetworkDataSource.getLiveChannelsBySubscription( subscriptionId )

    override suspend fun getAllLiveChannels(): Result<ApiException, List<LiveChannel>> {
        val result: Result<ApiException, List<LiveChannel>> = liveChannelsNetworkDataSource.getLiveChannels()
        return when( result ){
            is Result.Success -> {
                val value: List<LiveChannel> = result.value
                // The session is fetched after the channels. If it fails, the fetched channels are
                // dropped and the session failure is returned.
                val sessResult: Result<ApiException, Session> = getCurrentUser()
                when( sessResult ) {
                    is Result.Success -> {
                        val user: Session = sessResult.value
                        // UserRepository is resolved from Koin at call time rather than passed in
                        // through the constructor.
                        val userRepo: UserRepository = getKoin().get()
                        val userRights = userRepo.getUserRightsOrEmpty( syncEPGIfTimestampChanges = false )
                        // Subscriptions are built once from the rights and shared by every
                        // channel's mode computation below.
                        val subscriptions = userRights.toSubscriptions()

                        val filteredList = ArrayList<LiveChannel>()
                        val queue = value.size
                        for( liveChannel: LiveChannel in value ) {
                            // The local user is fetched again for each channel. When it is null,
                            // every channel is skipped and an empty list is returned as a success.
                            val currentUser: User? = getLocalUserUseCase()
                            // channels are only kept when a local user exists and the channel number resolves
                            if( currentUser != null && liveChannel.computeChannelNumber(currentUser.channelMap, currentUser.channelMapFilter) ) {
                                liveChannel.computeChannelMode(subscriptions)
                                filteredList.add( liveChannel )
                            }
                        }
                        val received = filteredList.size
                        Result.success( filteredList )
                    }
                    is Result.Failure -> sessResult
                }

            }
            is Result.Failure -> {
                result
            }
        }
    }

    suspend fun getCurrentUser(): Result<ApiException, Session> = authenticationRepository.fetchSession()

    override suspend fun getPersonalLiveChannelContents(): Result<ApiException, PersonalLiveChannelContents> {
        val result: Result<ApiException, Session> = getCurrentUser()
        return when( result ) {
            is Result.Success -> epgNetworkDataSource.getPersonalLiveChannels( result.value, getLocalUserUseCase() ).toResult()
            is Result.Failure -> result
        }
    }

}
