/*
 * Contract for restart-TV data, using arrow's Either instead of the app's Result. It resolves a
 * restart URL for a channel's time range with chosen stream and quality types, lists personal live
 * channel contents, and fetches a session's subscription id.
 */
package app.datasource

import app.error.ApiException
import app.res.Session
import arrow.core.Either
import com.melvero.mca.gvpclient.model.RestartTVUrl
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.PersonalLiveChannelContents
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamType

interface RestartTvSource {
    suspend fun getRestartTvUrl(session: Session, liveChannelId: Long, startTime: Long, endTime: Long, streamType: StreamType, qualityType: QualityType): Either<ApiException, RestartTVUrl>
    suspend fun getPersonalLiveChannels(gvpSession: Session, user: User?): Either<ApiException, PersonalLiveChannelContents>
    suspend fun getSubscriptionId(gvpSession: Session):Either<ApiException,Long>
}
