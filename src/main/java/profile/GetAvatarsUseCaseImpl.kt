/*
 * Fetches the avatar list from the repository and returns it converted by toResult, without
 * inspecting or altering either outcome.
 */
package profile

import app.tuple.toResult
import app.error.ApiException
import app.log2.PayTvLogger
import app.profiles.ProfileRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Avatar
import java.util.Objects

class GetAvatarsUseCaseImpl (private val repository: ProfileRepository): GetAvatarsUseCase {

    override suspend operator fun invoke(): Result<out ApiException, List<Avatar>> {
        val avatarListLiveData = repository.getAvatars().toResult()

        // the result is rendered but not logged
        PayTvLogger
        Objects.toString(avatarListLiveData)
        // The converted result is returned unchanged, so the caller decides how to handle success
        // or error.
        return avatarListLiveData
    }
}
