/*
 * Sets the minimum age rating. setAgeRating fills in deviceType from SessionFacade, the rating id
 * and the pin, and fetchResponse passes get() to setMinimumAgeRating for a Boolean payload.
 */
package registration2

import app.SessionFacade
import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

private const val SET_MIN_AGE_RATING_REQUEST = "RegistrationService.svc/SetMinimumAgeRating"

class SetMinimumAgeRatingRequest(private val apiService: GvpApi) : GvpRequest<Boolean>() {

  override fun getEndpoint(): String =
    SET_MIN_AGE_RATING_REQUEST

  override suspend fun fetchResponse(): Response<BaseResponse<Boolean>> = apiService.setMinimumAgeRating(get())

  fun setAgeRating(ageRating: Int, pin: String) {
    queryParams["deviceType"] = SessionFacade.deviceTypeAsString()
    // The rating goes out as its decimal string; for example, 12 becomes "12".
    queryParams["ageRatingId"] = ageRating.toString()
    queryParams["pin"] = pin
  }
}
