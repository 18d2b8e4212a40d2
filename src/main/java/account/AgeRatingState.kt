/*
 * Holds either no age rating or exactly one rated AgeRating value.
 */
package account

import com.melvero.mca.gvpclient.model.app.AgeRating

sealed class AgeRatingState {
    object None : AgeRatingState()
    class Rated(val ageRating: AgeRating) : AgeRatingState()
}
