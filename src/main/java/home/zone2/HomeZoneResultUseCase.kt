/*
 * Suspending callable contract that returns a Result typed with ApiException and Boolean.
 */
package home.zone2

import app.error.ApiException
import app.tuple.Result

interface HomeZoneResultUseCase {
    suspend operator fun invoke(): Result<ApiException, Boolean>
}
