/*
 * Checks whether the user's stored timestamp for one type, or the sum over several types, differs
 * from a timestamp the caller holds. Each public method saves its arguments in fields and hands
 * them to a private overload. That overload loads the timestamps from a UserRepository resolved
 * through Koin and maps them to ErrorResult, Unchanged or Updated.
 */
package app.usecase.user

import app.user.DataState
import app.user.EpisodeResult
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.UserTimestampType
import com.melvero.mca.gvpclient.model.getUserTimestampByType
import org.koin.core.KoinComponent
import org.koin.core.get

class UserTimestampUseCaseImpl : UserTimestampUseCase, KoinComponent {
    /**
     * These fields hold the latest call's arguments and are read back only right after being set.
     */
    private var timestamp: Long = 0L
    private var type: UserTimestampType = UserTimestampType.UNKNOWN
    private var types: Array<UserTimestampType> = emptyArray()

    override suspend fun checkUserTimestampByTypes(compareTimestamp: Long, types: Array<UserTimestampType>): EpisodeResult {
        this.timestamp = compareTimestamp
        this.types = types
        return checkUserTimestampByTypes(this.types, this.timestamp)
    }

    override suspend fun checkUserTimestampByType(compareTimestamp: Long, type: UserTimestampType): EpisodeResult {
        this.timestamp = compareTimestamp
        this.type = type
        return checkUserTimestampByType(this.type, this.timestamp)
    }

    /**
     * The private overloads take their parameters in reverse order, which is what tells them apart
     * from the public methods.
     */
    private suspend fun checkUserTimestampByType(type: UserTimestampType, compareTimestamp: Long): EpisodeResult {
        // The repository is resolved from Koin on each check rather than passed to the
        // constructor.
        val repository: UserRepository = get()
        return when (val userTimestamps = repository.getUserTimestamps()) {
            is DataState.Data2 -> {
                val newTimestamp = userTimestamps.data.getUserTimestampByType(type)
                // A zero timestamp is never reported as an update
                when {
                    newTimestamp == 0L -> {
                        EpisodeResult.Unchanged(newTimestamp)
                    }
                    // For example, compareTimestamp 100 with a stored 120 gives Updated(120), and
                    // a stored 100 gives Unchanged(100).
                    compareTimestamp != newTimestamp -> {
                        EpisodeResult.Updated(newTimestamp)
                    }
                    else -> {
                        EpisodeResult.Unchanged(newTimestamp)
                    }
                }
            }
            is DataState.NoData -> EpisodeResult.ErrorResult
        }
    }

    private suspend fun checkUserTimestampByTypes(types: Array<UserTimestampType>, compareTimestamp: Long): EpisodeResult {
        val repository: UserRepository = get()
        return when (val userTimestamps = repository.getUserTimestamps()) {
            is DataState.Data2 -> {
                // The timestamps of all requested types are summed up
                val newTimestamp = types.fold(0L) { timestamps, type ->
                    timestamps + userTimestamps.data.getUserTimestampByType(type)
                }
                when {
                    // With two types stored as 40 and 70 the sum is 110, so a compareTimestamp of
                    // 110 gives Unchanged(110) and any other value gives Updated(110). An empty
                    // types array sums to 0 and gives Unchanged(0).
                    newTimestamp == 0L -> {
                        EpisodeResult.Unchanged(newTimestamp)
                    }
                    compareTimestamp != newTimestamp -> {
                        EpisodeResult.Updated(newTimestamp)
                    }
                    else -> {
                        EpisodeResult.Unchanged(newTimestamp)
                    }
                }
            }
            is DataState.NoData -> EpisodeResult.ErrorResult
        }
    }
}
