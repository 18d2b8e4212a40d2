package network

import com.melvero.mca.aura.model.TokenInfo
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The token service of the assistant: a bot token for a channel, given the API key. */
interface TokenApi {
    @POST("token")
    fun getToken(@Query("channelId") channelId: String, @Header("Authorization") apiKey: String): Call<TokenInfo>
}
