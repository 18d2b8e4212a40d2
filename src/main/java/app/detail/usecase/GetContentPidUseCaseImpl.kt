package app.detail.usecase

import app.detail.DetailRepository
import app.extensions.isNumeric
import app.log2.PayTvLogger
import arrow.core.Option
import app.tuple.Result
import arrow.core.Some
import org.koin.core.KoinComponent

internal class GetContentPidUseCaseImpl(private val detailRepository: DetailRepository) : GetContentPidUseCase,
    KoinComponent {

    /**
     * Receives a content id value that could be an pid string or a number and return the
     * quadezo pid value associated.
     *
     * @param content id string value
     * @return pid optional string
     */
    override suspend fun resolvePid(content: String): Option<String> {
        // An empty id returns none without calling the repository.
        if (content.isEmpty()) {
            return Option.empty()
        }

        // A non-numeric id is treated as a pid already and is returned unchanged.
        if (!content.isNumeric()) {
            return Some(content)
        } else {
            detailRepository.getContentPid(content.toLong()).let { result ->
                return when (result) {
                    is Result.Success -> {
                        PayTvLogger.d(result.value.toString())
                        // Only the first entry's pid is used, and a null or empty list gives none.
                        if (!result.value.isNullOrEmpty()) {
                            Some(result.value[0].pid)
                        } else Option.empty()
                    }
                    is Result.Failure -> {
                        // A failure gives the same none as "not found".
                        PayTvLogger.e(result.error.toString())
                        Option.empty()
                    }
                }
            }
        }
    }
}
