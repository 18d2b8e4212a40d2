package login

import app.SessionFacade
import app.error.ApiException
import app.tuple.Result

/** Looks up the page of the in-app registration with autologin: the configured TV-subscription URL. */
interface ConfigUseCase {
    suspend operator fun invoke(): Result<ApiException, String>
}

class ConfigUseCaseImpl : ConfigUseCase {
    override suspend fun invoke(): Result<ApiException, String> =
        Result.success(SessionFacade.delegatedAuthSuscribeTVUrl())
}
