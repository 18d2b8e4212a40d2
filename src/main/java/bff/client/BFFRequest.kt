/*
 * Declares the Retrofit interface for the backend's HTTP endpoints: home zones, profiles and
 * profile switching, recordings, my-tv listings, content detail, playlists, friendships, thematic
 * sites and avatars. Retrofit builds the implementation at runtime, and BffApiClient.getBffApi()
 * returns it. Each method is a suspend function that returns the raw Response, so the caller must
 * check the status code and a possibly null body itself. Form-encoded calls send the HashMap
 * entries as form body fields. All methods send the same fixed Accept and Accept-Encoding headers.
 */
package bff.client

import com.melvero.mca.gvpclient.model.ProtectRecording
import com.melvero.mca.gvpclient.model.bff.BFFAvatars
import com.melvero.mca.gvpclient.model.bff.BFFHome
import com.melvero.mca.gvpclient.model.bff.BFFHomeZone
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFMyTV
import com.melvero.mca.gvpclient.model.bff.BFFPlaylist
import com.melvero.mca.gvpclient.model.bff.BFFProfileFriendships
import com.melvero.mca.gvpclient.model.bff.BFFProfiles
import com.melvero.mca.gvpclient.model.bff.BFFRecordingSeasonDetail
import com.melvero.mca.gvpclient.model.bff.BFFRecordingSeriesDetail
import com.melvero.mca.gvpclient.model.bff.BFFRecordings
import com.melvero.mca.gvpclient.model.bff.BFFThematicSite
import com.melvero.mca.gvpclient.model.bff.BFFTokens
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BFFRequest {

    /**
     * Puts the numeric user id into the path and sends params as form fields; since the map is not
     * marked encoded, Retrofit percent-encodes keys and values itself.
     */
    @POST("users/{uid}/homezone")
    @FormUrlEncoded
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun createHomeZone(@Path("uid") uid: Long, @FieldMap params: HashMap<String, String>): Response<BFFHomeZone>

    /**
     * Takes no arguments, so the server must identify whose recordings to list from something
     * outside this call.
     */
    @GET("nsh/recordings")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getRecordings(): Response<BFFRecordings>

    /**
     * With encoded = true, Retrofit sends keys and values exactly as given. A value such as "a&b"
     * must already be percent-encoded by the caller, or the server will read it as two fields.
     */
    @PUT("nsh/profiles/{profileId}")
    @FormUrlEncoded
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun updateProfile(@Path("profileId") profileId: Long, @FieldMap(encoded = true) params: HashMap<String, String>): Response<BFFProfiles>

    /**
     * Uses the same pre-encoded field map rule as updateProfile, and also returns BFFProfiles.
     */
    @POST("nsh/profiles")
    @FormUrlEncoded
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun createProfile(@FieldMap(encoded = true) params: HashMap<String, String>): Response<BFFProfiles>

    @HTTP(method = "DELETE", path = "nsh/recordings/{pid}", hasBody = true)
    @FormUrlEncoded
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun deleteRecording(@Path("pid") recordingId: String, @FieldMap params: HashMap<String, String>): Response<BFFRecordings>

    /**
     * Creates a recording from form fields and returns the BFFRecordings model, the same type that
     * getRecordings returns.
     */
    @POST("nsh/recordings")
    @FormUrlEncoded
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun createRecording(@FieldMap params: HashMap<String, String>): Response<BFFRecordings>

    /**
     * The Int is sent as a query value, so streamType 2 makes the request
     * nsh/recordings/{pid}/url?streamType=2.
     */
    @GET("nsh/recordings/{pid}/url")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getRecordingUrl(@Path("pid") recordingId: String, @Query("streamType") streamType : Int): Response<BFFItem>

    @GET("avatars")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getAvatars(): Response<BFFAvatars>

    @GET("nsh/home/live-now")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getLiveNowHome(): Response<BFFHome>

    @GET("nsh/profiles")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getProfiles(): Response<BFFProfiles>

    @GET("nsh/home")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getHome(): Response<BFFHome>

    /**
     * Posts to the same user path as createHomeZone with a /check suffix, using the same
     * form-field handling and BFFHomeZone result.
     */
    @POST("users/{uid}/homezone/check")
    @FormUrlEncoded
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun checkHomeZone(@Path("uid") uid: Long, @FieldMap params: HashMap<String, String>): Response<BFFHomeZone>

    /**
     * Carries no body and returns the BFFProfiles model.
     */
    @DELETE("nsh/profiles/{profileId}")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun deleteProfile(@Path("profileId") profileId: Long): Response<BFFProfiles>

    @HTTP(method = "PATCH", path = "nsh/recordings/{pid}", hasBody = true)
    @FormUrlEncoded
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun updateRecording(@Path("pid") recordingId: String, @FieldMap params: HashMap<String, String>): Response<ProtectRecording>

    /**
     * The response body is parsed as BFFTokens; this call does not store those tokens anywhere.
     */
    @POST("users/switchProfile")
    @FormUrlEncoded
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun switchProfile(@FieldMap params: HashMap<String, String>): Response<BFFTokens>

    /**
     * Only the item count is sent; getMyTvCategory adds an offset for paging within a single
     * category.
     */
    @GET("nsh/my-tv")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getMyTv(@Query("limit") limit: Int): Response<BFFMyTV>

    /**
     * Retrofit matches placeholders by annotation value, not by Kotlin parameter name, so
     * seriesPid fills {seriePid}. Each path value is URL-encoded as a single segment.
     */
    @GET("nsh/my-tv/{category}/series/{seriePid}/seasons/{seasonPid}")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getRecordingSeasonDetail( @Path("category") category: String,
                                          @Path("seriePid") seriesPid:String,
                                          @Path("seasonPid") seasonPid:String
                                         ): Response<BFFRecordingSeasonDetail>

    /**
     * offset and limit are sent as query values. For example, offset 20 with limit 10 asks for the
     * items after the first twenty.
     */
    @GET("nsh/my-tv/{category}")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getMyTvCategory( @Path("category") category: String,
                                 @Query("offset") offset:Int,
                                 @Query("limit") limit:Int
                                ): Response<BFFMyTV>

    /**
     * Same path as getRecordingSeasonDetail without the seasons part, returning series-level
     * detail.
     */
    @GET("nsh/my-tv/{category}/series/{seriePid}")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getRecordingSeriesDetail( @Path("category") category: String,
                                          @Path("seriePid") seriesPid:String
                                         ): Response<BFFRecordingSeriesDetail>

    /**
     * Resolves under the nsh/ prefix, unlike the lite variant below.
     */
    @GET("nsh/unified-detailed-content/{pid}")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getUnifiedDetailedContent(@Path("pid") contentPid: String): Response<BFFItem>

    /**
     * This path has no nsh/ prefix, so it resolves directly against the base URL.
     */
    @GET("unified-detailed-content-lite/{pid}")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getUnifiedDetailedContentLite(@Path("pid") contentPid: String): Response<BFFItem>

    /**
     * The channel id forms the last path segment.
     */
    @GET("nsh/playlist/{channelPid}")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getPlaylist(@Path("channelPid") channelPid: String) : Response<BFFPlaylist>

    @GET("nsh/friendships")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getFriendships(): Response<BFFProfileFriendships>

    /**
     * Uses the same channel path segment as getPlaylist but returns BFFThematicSite.
     */
    @GET("nsh/thematic-site/{channelPid}")
    @Headers("Accept: JsonContent-Type", "Accept: application/json", "Accept-Encoding: gzip, deflate")
    suspend fun getThematicSite(@Path("channelPid") channelPid: String) : Response<BFFThematicSite>
}
