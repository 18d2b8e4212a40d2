package profile

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Avatar

/**
 * Invoke use to get all available avatars list
 */
interface GetAvatarsUseCase {

    /**
     * Use to fetch all the available avatar list
     */
    suspend operator fun invoke(): Result<out ApiException, List<Avatar>>
}
