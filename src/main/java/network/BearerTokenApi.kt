package network

import com.melvero.mca.aura.model.TokenInfo
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

/** Renews a bot token before it expires. */
interface BearerTokenApi {
    @POST("v3/directline/tokens/refresh")
    fun refreshToken(@Header("Authorization") bearer: String): Call<TokenInfo>
}
