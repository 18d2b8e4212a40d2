package app.network

import b00.t_2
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
import e00.d_2
import e00.e_2
import e00.f_2
import e00.o_2
import e00.u_2

/**
 * Every call takes its parameters as one flat map of strings, so numbers, flags and ids must be
 * turned into strings by the caller. An empty map sends the call with no parameters of its own.
 */
interface UserServiceApi {

    @f_2("UserService.svc/GetUserPreference")
    suspend fun getUserPreference(@u_2 params: Map<String, String>): t_2<BaseResponse<String>>

    @f_2("UserService.svc/CheckPin")
    suspend fun checkPin(@u_2 params: Map<String, String>): t_2<BaseResponse<Boolean>>

    /**
     * This is the only call here declared with e_2 and o_2 and passing its map through d_2 rather
     * than u_2. Keep that pairing together if the call changes.
     */
    @e_2
    @o_2("UserService.svc/SetUserPreference")
    suspend fun setUserPreference(@d_2 params: Map<String, String>): t_2<BaseResponse<Boolean>>

    @f_2("UserService.svc/ChangePinFirstUse")
    suspend fun changePinFirstUse(@u_2 params: Map<String, String>): t_2<BaseResponse<Boolean>>

    @f_2("UserService.svc/GetUser")
    suspend fun getUser(@u_2 params: Map<String, String>): t_2<BaseResponse<User>>

    @f_2("UserService.svc/GetCurrentEpisodesForUsers")
    suspend fun getCurrentEpisodesForUsers(@u_2 params: Map<String, String>): t_2<BaseResponse<List<CurrentEpisode>>>

    @f_2("UserService.svc/GetDefaultOBPinNumber")
    suspend fun getDefaultOBPinNumber(@u_2 params: Map<String, String>): t_2<BaseResponse<DefaultOBPinNumber>>

    @f_2("UserService.svc/GetUserServices")
    suspend fun getUserServices(@u_2 params: Map<String, String>): t_2<BaseResponse<List<UserService>>>

    /**
     * Tags come back paged inside BasePaginatedContent, unlike the plain lists returned by
     * GetCurrentEpisodesForUsers and GetUserServices.
     */
    @f_2("UserService.svc/GetItemsTags")
    suspend fun getItemsTags(@u_2 params: Map<String, String>): t_2<BaseResponse<BasePaginatedContent<UniapiItemTag>>>

    @f_2("UserService.svc/UntagItem")
    suspend fun untagItem(@u_2 params: Map<String, String>): t_2<BaseResponse<UniApiActionExecuted>>

    @f_2("UserService.svc/ChangePinWithCredentials")
    suspend fun changePinWithCredentials(@u_2 params: Map<String, String>): t_2<BaseResponse<Boolean>>

    @f_2("UserService.svc/GetUserRights")
    suspend fun getUserRights(@u_2 params: Map<String, String>): t_2<BaseResponse<BasePaginatedContent<UniapiUserRight>>>

    /**
     * GetUserTimestamp returns a single Long while GetUserTimestamps returns the UserTimestamps
     * model. The paths differ only by the final s.
     */
    @f_2("UserService.svc/GetUserTimestamp")
    suspend fun getUserTimestamp(@u_2 params: Map<String, String>): t_2<BaseResponse<Long>>

    @f_2("UserService.svc/ValidatePin")
    suspend fun validatePin(@u_2 params: Map<String, String>): t_2<BaseResponse<Boolean>>

    @f_2("UserService.svc/EnablePin")
    suspend fun enablePin(@u_2 params: Map<String, String>): t_2<BaseResponse<Boolean>>

    @f_2("UserService.svc/ChangePin")
    suspend fun changePin(@u_2 params: Map<String, String>): t_2<BaseResponse<Boolean>>

    @f_2("UserService.svc/TagItem")
    suspend fun tagItem(@u_2 params: Map<String, String>): t_2<BaseResponse<UniApiActionExecuted>>

    @f_2("UserService.svc/GetUserTimestamps")
    suspend fun getUserTimestamps(@u_2 params: Map<String, String>): t_2<BaseResponse<UserTimestamps>>
}
