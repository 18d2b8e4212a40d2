package app.datasource

import app.error.ApiException
import app.res.Session
import app.tuple.Result
import com.melvero.mca.gvpclient.model.RestartTVUrl
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.PersonalLiveChannelContents
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamType

/**
 * Restart TV lookups; every call needs the current Session.
 */
interface RestartTvSource {
    /**
     * startTime and endTime bound the window requested for the channel, stream type and quality.
     */
    suspend fun getRestartTvUrl(gvpSession: Session, liveChannelId: Long, startTime: Long, endTime: Long, streamingType: StreamType, quality: QualityType): Result<ApiException, RestartTVUrl>
    suspend fun getPersonalLiveChannels(gvpSession: Session, user: User): Result<ApiException, PersonalLiveChannelContents>
    suspend fun getSubscriptionId(gvpSession: Session):Result<ApiException,Long>
}
