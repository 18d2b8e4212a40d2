/*
 * Declares Retrofit endpoints of the user service: PIN checks and changes, user preferences, user
 * data, services, rights, timestamps, current episodes and item tagging. Every call takes a
 * prebuilt string map. All calls except setUserPreference send that map as query parameters, and
 * setUserPreference posts it as a form body. Each call suspends and returns the raw Retrofit
 * Response wrapping a BaseResponse, so checking the HTTP status and the body is left to the
 * caller.
 */
package app.network

import retrofit2.Response
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.DefaultOBPinNumber
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserService
import com.melvero.mca.gvpclient.model.UserTimestamps
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.uniapi.UniApiActionExecuted
import com.melvero.mca.gvpclient.model.uniapi.UniapiItemTag
import com.melvero.mca.gvpclient.model.uniapi.UniapiUserRight
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface UserServiceApi {

    /**
     * The preference value comes back as a plain String inside BaseResponse; any parsing of it is
     * left to the caller.
     */
    @GET("UserService.svc/GetUserPreference")
    suspend fun getUserPreference(@QueryMap params: Map<String, String>): Response<BaseResponse<String>>

    /**
     * The HTTP call can succeed while the Boolean payload is false, so callers have to check both
     * the response and the value.
     */
    @GET("UserService.svc/CheckPin")
    suspend fun checkPin(@QueryMap params: Map<String, String>): Response<BaseResponse<Boolean>>

    /**
     * This is the only call here declared with FormUrlEncoded and POST and passing its map through FieldMap rather
     * than QueryMap. Keep that pairing together if the call changes.
     */
    @FormUrlEncoded
    @POST("UserService.svc/SetUserPreference")
    suspend fun setUserPreference(@FieldMap params: Map<String, String>): Response<BaseResponse<Boolean>>

    @GET("UserService.svc/ChangePinFirstUse")
    suspend fun changePinFirstUse(@QueryMap params: Map<String, String>): Response<BaseResponse<Boolean>>

    @GET("UserService.svc/GetUser")
    suspend fun getUser(@QueryMap params: Map<String, String>): Response<BaseResponse<User>>

    @GET("UserService.svc/GetCurrentEpisodesForUsers")
    suspend fun getCurrentEpisodesForUsers(@QueryMap params: Map<String, String>): Response<BaseResponse<List<CurrentEpisode>>>

    @GET("UserService.svc/GetDefaultOBPinNumber")
    suspend fun getDefaultOBPinNumber(@QueryMap params: Map<String, String>): Response<BaseResponse<DefaultOBPinNumber>>

    @GET("UserService.svc/GetUserServices")
    suspend fun getUserServices(@QueryMap params: Map<String, String>): Response<BaseResponse<List<UserService>>>

    /**
     * Results are wrapped in BasePaginatedContent rather than a plain list, unlike getUserServices
     * and getCurrentEpisodesForUsers.
     */
    @GET("UserService.svc/GetItemsTags")
    suspend fun getItemsTags(@QueryMap params: Map<String, String>): Response<BaseResponse<BasePaginatedContent<UniapiItemTag>>>

    /**
     * Tagging and untagging share the UniApiActionExecuted result type, so one handler can process
     * both.
     */
    @GET("UserService.svc/UntagItem")
    suspend fun untagItem(@QueryMap params: Map<String, String>): Response<BaseResponse<UniApiActionExecuted>>

    @GET("UserService.svc/ChangePinWithCredentials")
    suspend fun changePinWithCredentials(@QueryMap params: Map<String, String>): Response<BaseResponse<Boolean>>

    /**
     * Paginated like getItemsTags, so rights arrive in BasePaginatedContent rather than as a bare
     * list.
     */
    @GET("UserService.svc/GetUserRights")
    suspend fun getUserRights(@QueryMap params: Map<String, String>): Response<BaseResponse<BasePaginatedContent<UniapiUserRight>>>

    /**
     * Returns a single Long, whereas getUserTimestamps returns the UserTimestamps model, so the
     * two endpoints are not interchangeable.
     */
    @GET("UserService.svc/GetUserTimestamp")
    suspend fun getUserTimestamp(@QueryMap params: Map<String, String>): Response<BaseResponse<Long>>

    @GET("UserService.svc/ValidatePin")
    suspend fun validatePin(@QueryMap params: Map<String, String>): Response<BaseResponse<Boolean>>

    @GET("UserService.svc/EnablePin")
    suspend fun enablePin(@QueryMap params: Map<String, String>): Response<BaseResponse<Boolean>>

    @GET("UserService.svc/ChangePin")
    suspend fun changePin(@QueryMap params: Map<String, String>): Response<BaseResponse<Boolean>>

    @GET("UserService.svc/TagItem")
    suspend fun tagItem(@QueryMap params: Map<String, String>): Response<BaseResponse<UniApiActionExecuted>>

    @GET("UserService.svc/GetUserTimestamps")
    suspend fun getUserTimestamps(@QueryMap params: Map<String, String>): Response<BaseResponse<UserTimestamps>>
}
