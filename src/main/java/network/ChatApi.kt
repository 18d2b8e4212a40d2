/*
 * Declares Retrofit calls to the bot's v3/directline endpoints; each returns a Call that the
 * caller must execute or enqueue, and each passes the caller's bearer string unchanged as the
 * Authorization header.
 */
package network

import com.melvero.mca.aura.model.Activity
import com.melvero.mca.aura.model.ChannelDataRequest
import com.melvero.mca.aura.model.Conversation
import com.melvero.mca.aura.model.From
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The conversation calls of the bot: open one, post a message, post its end. */
interface ChatApi {
    @POST("v3/directline/conversations")
    fun getConversation(@Header("Authorization") bearer: String): Call<Conversation>

    @POST("v3/directline/conversations/{conversationId}/activities")
    fun sendMessage(
        @Header("Authorization") bearer: String,
        @Path("conversationId") conversationId: String,
        @Body activity: Activity<ChannelDataRequest>
    ): Call<From>

    /**
     * Uses the same endpoint, method and body type as sendMessage, so the two requests differ only
     * in the Activity the caller builds.
     */
    @POST("v3/directline/conversations/{conversationId}/activities")
    fun endConversation(
        @Header("Authorization") bearer: String,
        @Path("conversationId") conversationId: String,
        @Body activity: Activity<ChannelDataRequest>
    ): Call<From>
}
