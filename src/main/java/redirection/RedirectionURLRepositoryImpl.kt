/*
 * Resolves a batch of redirection data on the IO context. It substitutes the user's playback id
 * for a placeholder in each URL and resolves all URLs concurrently through the data source. If any
 * result fails with code 418, it fetches a fresh playback id and retries once, starting from the
 * original URLs. Each RedirectionData is mutated in place, so callers' objects keep the last
 * substituted URL.
 */
package redirection

import com.melvero.mca.gvpclient.model.app.UrlRedirected
import app.predicate.anyMatch
import app.datasource.UrlRedirectDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import app.user.UserRepository
import app.error.ApiException
import app.tuple.Result
import kotlin.coroutines.CoroutineContext

/**
 * Concrete implementation class for [RedirectionURLRepository]
 *
 * @property redirectionURLNetworkDataSource Data source resolving the redirected URLs
 */
internal class RedirectionURLRepositoryImpl(
    private val redirectionURLNetworkDataSource: UrlRedirectDataSource,
    private val userRepository: UserRepository,
    private val psiPlaceHolder: () -> String,
    private val ioDispatcher: CoroutineContext,
) : RedirectionURLRepository {

    override suspend fun getRedirectedUrls(
        urls: List<RedirectionData>,
    ): List<Result<ApiException, UrlRedirected>> =
        withContext(ioDispatcher) {
            // An empty input yields a one-element failure list, so output size need not match
            // input size.
            if (urls.isEmpty()) {
                return@withContext listOf(
                    Result.failure(
                        ApiException("Exception URL is not provided"),
                    ),
                )
            }
            // These are captured before substitution because apply overwrites each url, and the
            // retry needs the placeholder-bearing originals.
            val originalUrls = urls.map { it.url }
            val playBackId = userRepository.loadUser()?.playbackId
            val parametrizedRedirectedData =
                playBackId?.let { playback ->
                    urls.map { redirectedData ->
                        redirectedData.apply {
                            // Every occurrence of the placeholder is replaced. A null playback id
                            // makes the whole batch a single failure.
                            this.url = this.url.replace(psiPlaceHolder(), playback)
                        }
                    }
                } ?: return@withContext listOf(
                    Result.failure(
                        ApiException("Exception URL is not provided"),
                    ),
                )

            // Results keep input order because awaitAll returns values in the order of its
            // deferreds.
            val redirected = getUrlsRedirected(this, parametrizedRedirectedData)
            if (hasTeapotError(redirected)) {
                val playBackId = renewPlaybackId()
                val parametrizedRedirectedData =
                    playBackId?.let { playback ->
                        urls.mapIndexed { index, redirectedData ->
                            redirectedData.apply {
                                // Indexing originalUrls relies on urls having the same size and
                                // order as when they were captured.
                                this.url = originalUrls[index].replace(psiPlaceHolder(), playback)
                            }
                        }
                    } ?: return@withContext listOf(
                        Result.failure(
                            ApiException("Exception URL is not provided"),
                        ),
                    )
                val redirectedFromApi = getUrlsRedirected(this, parametrizedRedirectedData)
                // There is only one retry. A second 418 anywhere discards every result, successes
                // included.
                if (hasTeapotError(redirectedFromApi)) {
                    listOf(
                        Result.failure(
                            ApiException("Exception URL is not provided"),
                        ),
                    )
                } else {
                    redirectedFromApi
                }
            } else {
                redirected
            }
        }


    /**
     * True when at least one failure carries throwableCode 418. Success entries never count.
     */
    internal fun hasTeapotError(listOfResults: List<Result<ApiException, UrlRedirected>>) =
        listOfResults.anyMatch {
            when (it) {
                is Result.Success -> false
                is Result.Failure -> it.error.throwableCode == 418
            }
        }

    private suspend fun getRedirectedUrl(
        url: String,
        videoId: Long,
    ): Result<ApiException, UrlRedirected> =
        when (val resolvedRedirection = redirectionURLNetworkDataSource.resolveRedirectUrl(url, videoId)) {
            is Result.Success -> {
                // The input videoId overwrites whatever the data source set, tying each result to
                // its request.
                resolvedRedirection.value.videoId = videoId
                Result.success(resolvedRedirection.value)
            }
            is Result.Failure -> {
                val error = resolvedRedirection.error
                if (error.throwableCode == 418) { // 418 makes the caller renew the playback id
                    // This is rebuilt with an empty message. Only the 418 code matters to
                    // hasTeapotError.
                    Result.failure(ApiException("", 418))
                } else {
                    Result.failure(error)
                }
            }
        }


    /**
     * One async child starts per URL in the caller's scope. If any child throws, awaitAll rethrows
     * and the scope cancels the rest.
     */
    private suspend fun getUrlsRedirected(scope: CoroutineScope, urls: List<RedirectionData>) =
        urls.toList()
            .map { redirectionUrl ->
                scope.async {
                    getRedirectedUrl(url = redirectionUrl.url, videoId = redirectionUrl.videoId)
                }
            }
            .awaitAll()


    /**
     * The result is null when there is no user or no id. The caller turns that into a failure.
     */
    private suspend fun renewPlaybackId() = userRepository.fetchUser()?.playbackId

    companion object
}
