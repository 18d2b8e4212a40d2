/*
 * Declares checks that compare a caller's timestamp with the user's stored timestamp for one type,
 * or for several types, giving an EpisodeResult.
 */
package app.usecase.user

import app.user.EpisodeResult
import com.melvero.mca.gvpclient.model.UserTimestampType

interface UserTimestampUseCase {
    suspend fun checkUserTimestampByTypes(
        compareTimestamp: Long,
        types: Array<UserTimestampType>
    ): EpisodeResult
    suspend fun checkUserTimestampByType(
        compareTimestamp: Long,
        type: UserTimestampType
    ): EpisodeResult
}
