/*
 * Contract for loading the user's interest list into a callback within a caller-supplied scope.
 */
package app.interest.usecases

import app.res.ResultCallback2
import com.melvero.mca.gvpclient.model.Interest
import kotlinx.coroutines.CoroutineScope

interface GetUserInterestsUseCase {
    operator fun invoke(listener: ResultCallback2<List<Interest>>, scope: CoroutineScope)
}
