/*
 * Models an age rating for display: either unrated, or ready-made text.
 */
package account

sealed class AgeRatingDisplay {
    object Unrated : AgeRatingDisplay()
    class Text(val ageRatingText: String) : AgeRatingDisplay()
}
