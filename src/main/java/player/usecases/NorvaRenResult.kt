package player.usecases

import com.melvero.mca.gvpclient.model.User

/**
 * Outcomes of a parental PIN check. NorvaRen carries the attempt count and an optional error.
 */
sealed class NorvaRenResult {
    object NorvaRenCancelled : NorvaRenResult()
    object NorvaRenVerified : NorvaRenResult()
    object NorvaRenLockedOut : NorvaRenResult()
    data class NorvaRenChecked(val user: User): NorvaRenResult()
    data class NorvaRenError(val errorType: SessionCheckResult): NorvaRenResult()
    data class NorvaRenAttempt(val numAttempts: Int, val errorType: SessionCheckResult? = null) : NorvaRenResult()
}
