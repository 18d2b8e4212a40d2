/*
 * Models a parental rating as either unrated or carrying one specific AgeRating.
 */
package account

import com.melvero.mca.gvpclient.model.app.AgeRating

sealed class ParentalRatingState{
    object Unrated : ParentalRatingState()
    class AgeRated(val ageRating: AgeRating) : ParentalRatingState()
}
