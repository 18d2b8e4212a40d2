package user

import app.error.ApiException
import app.tuple.Result

import com.melvero.mca.gvpclient.model.User

/**
 * Async use case for getting the current logged in user from the network
 */
interface GetUserFromNetworkUseCase {

    /**
     * Returns the current logged in user from the network
     */
    suspend operator fun invoke(): Result<ApiException, User>

}
