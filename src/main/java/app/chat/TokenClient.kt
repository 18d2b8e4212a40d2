/*
 * Fetches and refreshes tokens through two Retrofit services: a TokenApi built for the given token
 * endpoint, which takes the channel ID and API key, and a BearerTokenApi from the default client,
 * which is used for refresh. Each call reports asynchronously through its success or failure
 * lambda.
 */
package app.chat

import retrofit2.Response
import bot.directline.DirectLineClient
import bot.directline.getBotService
import com.melvero.mca.aura.model.TokenInfo
import com.melvero.mca.aura.model.toApiKeyValue
import com.melvero.mca.aura.model.toTokenBearer
import network.ApiCallback
import network.BearerTokenApi
import network.TokenApi

internal class TokenClient constructor(
    private val channelId: String,
    private val apiKey: String,
    endPointToken: String
) {

    private val api: TokenApi = DirectLineClient(
        endPointToken
    ).createService(TokenApi::class.java)

    /**
     * Refresh requests go through the client's default endpoint, not endPointToken.
     */
    private val bearerApi: BearerTokenApi = DirectLineClient().getBotService()

    fun fetchToken(
        success: (TokenInfo?) -> Unit,
        failure: () -> Unit
    ) {
        // An empty key makes no network call and reports failure at once, on the caller's thread.
        if (apiKey.isNotEmpty()) {
            api.getToken(channelId, apiKey.toApiKeyValue()).enqueue(object : ApiCallback<TokenInfo>() {
                override fun onFailure(response: Response<TokenInfo>?) {
                    response?.errorBody()?.string()
                    failure()
                }

                override fun onSuccess(response: Response<TokenInfo>) {
                    response.isSuccessful()
                    // Only a response for which isSuccessful() is true reaches success; any other completed
                    // response is reported as failure.
                    if (response.isSuccessful())
                        success.invoke(response.body())
                    else failure.invoke()
                }
            })
        } else {
            failure.invoke()
        }
    }

    fun refreshToken(
        tokenInfo: TokenInfo?,
        success: (TokenInfo?) -> Unit,
        failure: () -> Unit
    ) {
        if (tokenInfo != null) {
            // The current token is sent as a bearer credential to get a new TokenInfo.
            bearerApi.refreshToken(tokenInfo.toTokenBearer()).enqueue(object : ApiCallback<TokenInfo>() {
                override fun onError(response: Response<TokenInfo>?) {
                    response?.errorBody()?.string()
                    failure.invoke()
                }

                override fun onSuccess(response: Response<TokenInfo>) {
                    response.toString()
                    success(response.body())
                }
            })
        } else failure()
    }
}
