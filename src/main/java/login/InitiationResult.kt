package login

import com.melvero.mca.gvpclient.model.app.ProfileSelector

/**
 * Outcome of the start-up sequence (InitializationUseCase), one value per session, connection and
 * profile result.
 */
sealed class InitiationResult {

    /** A session exists and its profile is chosen (or panic mode skips the choice). */
    class Selected(val profileSelector: ProfileSelector? = null) : InitiationResult()

    /** The profile settings could not be read. */
    object Idle : InitiationResult()

    /** The profile selector is still loading. */
    object Loading : InitiationResult()

    class Error(val title: Int, val message: String) : InitiationResult()

    /** The session was refused: the user has to log in. */
    object Blocked : InitiationResult()

    object Unknown : InitiationResult()

    object WithoutNetwork : InitiationResult()

    /** Geoblocked: only downloaded content can be played. */
    object NoCloudMode : InitiationResult()
}
