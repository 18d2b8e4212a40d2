package profile

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.ProfileFriendship

/**
 * Invoke use to get all profile friendships for this devices account.
 */
interface GetProfileFriendshipsUseCase {

    /**
     * Use to fetch a all profile friendships for this device account
     */
    suspend operator fun invoke(): Result<out ApiException, List<ProfileFriendship>>
}
