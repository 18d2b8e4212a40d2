/*
 * Looks up age ratings from the instance settings and reads per-device feature toggles.
 * Implementers supply getAgeRating and isLogoEnabled, and getAgeRatingImageUrl combines the two to
 * choose a logo or icon URL.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.app.AgeRating

interface AgeRatingRepository {
    fun getAgeRating(id: Long?): AgeRating?

    fun isLogoEnabled(): Boolean

    /**
     * Read again from the session on every access, so each lookup sees the current instance
     * settings.
     */
    private val ageRatings
        get() = SessionFacade.getInstanceSettings()?.ageRatings

    val sortedAgeRatings
        get() = ageRatings?.sortedBy { it.age }

    val isAgeRatingReviewEnabled: Boolean
        get() {
            val deviceType = SessionFacade.getDeviceType()
            val feature = SessionFacade.getGlobal()?.featureTogglesByDevice ?: return false
            return feature.isAgeRatingReviewEnabled(deviceType) == true
        }

    /**
     * A null id, or an empty or absent list, yields null; otherwise the first rating with a
     * matching id is returned.
     */
    fun findAgeRatingById(id: Long?): AgeRating? = if (id != null && !ageRatings.isNullOrEmpty()) ageRatings?.firstOrNull { it.id == id } else null

    fun findAgeRatingByCode(code: String?): AgeRating? = if (code != null) ageRatings?.firstOrNull { it.code == code } else null

    val areEventsWithoutAgeRatingEnabled: Boolean
        get() {
            val deviceType = SessionFacade.getDeviceType()
            val feature = SessionFacade.getGlobal()?.featureTogglesByDevice ?: return false
            return feature.areEventsWithoutAgeRatingEnabled(deviceType) == true
        }

    /**
     * The logo is used only when logos are enabled and preferLogo is true; preferLogo true with
     * logos disabled still returns the icon URL.
     */
    fun getAgeRatingImageUrl(
        id: Long?,
        preferLogo: Boolean,
    ): String? =
        if (isLogoEnabled() && preferLogo) {
            getAgeRating(id)?.logo?.url
        } else {
            getAgeRating(id)?.icon?.url
        }
}
