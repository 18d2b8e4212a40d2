/*
 * Declares one Retrofit GET call to ChannelService.svc that returns a list of
 * PersonalChannelContents wrapped in BaseResponse, taking its query string from one map.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.channel.PersonalChannelContents
import com.melvero.mca.gvpclient.model.common.BaseResponse

interface PersonalChannelService {

    @retrofit2.http.GET("ChannelService.svc/GetPersonalChannelContents")
    suspend fun getPersonalChannelContents(
        @retrofit2.http.QueryMap params: Map<String, String>
    ): Response<BaseResponse<List<PersonalChannelContents>>>
}
