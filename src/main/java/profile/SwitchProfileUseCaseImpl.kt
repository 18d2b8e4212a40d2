/*
 * Asks the repository to switch to the given profile and returns its Boolean outcome, converted
 * into a Result by toResult.
 */
package profile

import app.tuple.toResult
import app.error.ApiException
import app.log2.PayTvLogger
import app.profiles.ProfileRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Profile
import java.util.Objects

class SwitchProfileUseCaseImpl (private val repository: ProfileRepository) : SwitchProfileUseCase {

    override suspend fun switchProfile(profile: Profile): Result<out ApiException, Boolean> {
        val switchProfileLiveData =  repository.switchProfile(profile).toResult()

        // the result is rendered but not logged
        PayTvLogger
        Objects.toString(switchProfileLiveData)

        // The converted result is returned as is; this class adds no retry or state change of its
        // own.
        return switchProfileLiveData
    }
}
