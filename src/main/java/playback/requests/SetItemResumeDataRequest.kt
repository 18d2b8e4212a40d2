/*
 * Stores resume data for a generic item. The caller calls setItemResume, and fetchResponse passes
 * get() to setItemResumeData, returning a Boolean payload; no headers are sent.
 */
package playback.requests

import app.network.GvpRequest
import app.network.PlaybackService
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.type.ItemType
import java.io.UnsupportedEncodingException
import retrofit2.Response

class SetItemResumeDataRequest(private val uniApiRetrofitService: PlaybackService) : GvpRequest<Boolean>() {
    private val requestName = "SetItemResumeData"
    private val path = "PlaybackService.svc/${getRequestName()}"

    override fun getEndpoint() = path

    fun getRequestName() = requestName

    /**
     * itemId, itemType and time are always sent, while the audio and subtitle codes are added only
     * when non-null.
     */
    fun setItemResume(itemId: Long, itemType: ItemType, time: Int, audioCode: String?, subtitleCode: String?) {
        queryParams["itemId"] = itemId.toString()
        // The enum is sent as its numeric value, not as its name.
        queryParams["itemType"] = itemType.value.toString()
        // time is sent as a decimal string with no unit conversion here.
        queryParams["time"] = time.toString()
        if (audioCode != null) {
            queryParams["audioCode"] = audioCode
        }
        if (subtitleCode != null) {
            queryParams["subtitleCode"] = subtitleCode
        }
    }

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> {
        return uniApiRetrofitService.setItemResumeData(
            params = this.get()
        )
    }
}
