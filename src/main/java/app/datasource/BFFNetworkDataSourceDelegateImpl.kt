/*
 * Wraps calls to the BFF service and turns each Retrofit response into a Result carrying an
 * ApiException or the body. Failed HTTP responses are parsed for their first BFF error. Successful
 * ones must then pass the auth status check, which can emit IdleState on the shared session flow.
 * After that, a null body is still a failure. CancellationException is rethrown, and any other
 * throwable becomes a failure. Separately, BFFItem JSON is parsed with the injected ObjectMapper.
 */
package app.datasource

import app.auth.SessionState
import app.error.ApiException
import app.log2.PayTvLogger as Logger
import app.mapping.JsonUtils2
import app.tuple.Result
import bff.client.BffApi
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.melvero.mca.gvpclient.model.bff.BFFErrors
import com.melvero.mca.gvpclient.model.bff.BFFItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import retrofit2.Response

class BFFNetworkDataSourceDelegateImpl(
    private val _service: BffApi,
    private val _sessionStatus: MutableSharedFlow<SessionState>,
    private val checkAuthStatus: suspend () -> Boolean,
    private val mapper: ObjectMapper
) : BffNetworkDataSourceDelegate {
    /**
     * Returns the injected client so callers can make calls that this delegate then runs through
     * executeRequest.
     */
    override fun getBffApi(): BffApi {
        return _service
    }

    // A missing or zero auth status header means the session is fine without asking.
    private suspend fun <T> checkAuthStatusIsOk(response: Response<T>): Boolean {
        val authStatusHeader = response.headers()["x-op-auth-status"]
        Logger.debug("checkAuthStatusIsOk")
        // A non-numeric header throws here; executeRequest catches it and returns a Left without the
        // request id.
        val authStatus = authStatusHeader?.toInt()
        return if (authStatus == null || authStatus == 0) true else checkAuthStatus()
    }

    override suspend fun <T> executeRequest(
        request: suspend () -> Response<T>
    ): Result<ApiException, T> {
        return try {
            val response = request()
            Logger.debug(response.toString())
            // A missing x-request-id header becomes an empty string, so every failure path below
            // can still attach a request id.
            var requestId = response.headers()["x-request-id"]
            if (requestId == null) {
                requestId = ""
            }
            if (!response.isSuccessful) {
                Logger.error(response.code().toString())
                Logger.error(response.errorBody().toString())
                // The error body is read as a string and mapped to BFFErrors; an absent body
                // leaves bffErrors null and skips to the generic failure.
                val bffErrors = response.errorBody()
                    ?.string()?.let {
                        JsonUtils2.fromJson(
                            it,
                            BFFErrors::class.java
                        )
                    }
                if (bffErrors != null) {
                    val bffErrorsFromJson = bffErrors.errors
                    // A null or empty errors list gives "Generic error". A code that is not
                    // numeric, such as "E12", makes toIntOrNull return null, so the code becomes
                    // 0.
                    val firstBffError = if (bffErrorsFromJson == null) null else bffErrorsFromJson.firstOrNull()
                    val errorMessage = firstBffError?.message ?: "Generic error"
                    val newException = ApiException(
                        errorMessage,
                        firstBffError?.code?.toIntOrNull() ?: 0
                    )
                    val withRequestId = newException.withRequestId(requestId)
                    // Only a non-null result from withRequestId is returned here; otherwise
                    // control falls through to the generic failure built from the HTTP status.
                    if (withRequestId !=null) return Result.failure(withRequestId)
                }
                return Result.failure(
                    ApiException(
                        "Request not successful ${response.code()} - ${response.errorBody()}",
                        response.code()
                    ).withRequestId(
                        requestId
                    )
                )
            }
            // Auth status is checked only after a successful HTTP status; a failed check emits
            // IdleState and returns code 11 instead of the body.
            if (!checkAuthStatusIsOk(response)){
                _sessionStatus.emit(SessionState.IdleState)
                return Result.failure(
                    ApiException("Incorrect Auth status", 11).withRequestId(requestId)
                )
            }
            val body = response.body()

            return if (body ==null )
                Result.failure(ApiException("Body is null").withRequestId(requestId))
            else
                Result.success(body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.error(e.toString())
            return Result.failure(ApiException("Request not successful", e))
        }
    }

    override fun parseBffItem(jsonString: String): BFFItem {
        return mapper.readValue(jsonString, BffItemTypeReference())
    }


    /**
     * The subclass keeps the generic BFFItem type at runtime so Jackson's readValue can build that
     * type.
     */
    class BffItemTypeReference : TypeReference<BFFItem>()
}
