package app.extensions

import ar.onvideo.R
import app.localization.LocalizedText
import com.melvero.mca.gvpclient.model.app.AgeRating

/**
 * Implementación del repositorio de calificaciones de edad.
 */
class AgeRatingRepositoryImpl(
    private val ageRatingList: () -> List<AgeRating>?,
    private val isAgeRatingReviewEnabled: () -> Boolean,
    private val areEventsWithoutAgeRatingEnabled: () -> Boolean
) : AgeRatingRepository {

    /**
     * Encuentra la calificación de edad exacta para una edad de usuario.
     * Si es oculta y los eventos sin calificación están habilitados, usa la siguiente visible de mayor edad.
     */
    private fun findExactAgeRating(userMinimumAge: Int): AgeRating? {
        val ageRatingList = this.ageRatingList() ?: return null
        var exactAgeRating = ageRatingList.firstOrNull { ageRating -> ageRating.age == userMinimumAge }

        if (exactAgeRating != null) {
            val isHiddenAgeRatingAndEventsWithoutAgeRatingEnabled =
                exactAgeRating.isHidden && areEventsWithoutAgeRatingEnabled()

            // When the exact match is hidden and events without a rating are enabled, this takes
            // the first visible rating with a greater age in list order. The result is null if
            // there is none.
            exactAgeRating = if (isHiddenAgeRatingAndEventsWithoutAgeRatingEnabled) {
                ageRatingList.firstOrNull { ageRating -> ageRating.age > exactAgeRating!!.age && !ageRating.isHidden }
            } else {
                exactAgeRating
            }
        }

        return exactAgeRating
    }

    /**
     * Obtiene las calificaciones de edad visibles; las ocultas se descartan si los eventos sin calificación están habilitados.
     */
    private fun getVisibleAgeRatings(): List<AgeRating>? {
        val ageRatingList = this.ageRatingList() ?: return null
        return ageRatingList.filter { ageRating ->
            !(areEventsWithoutAgeRatingEnabled() && ageRating.isHidden)
        }
    }

    /**
     * Obtiene la calificación de edad recomendada para una edad de usuario.
     */
    override fun getAgeRatingForMinimumAge(userMinimumAge: Int): AgeRating? {
        val exactAgeRating = findExactAgeRating(userMinimumAge) ?: return null
        val filteredAgeRatingList = getVisibleAgeRatings() ?: return null

        // The match is located by age, not identity, because the visible list is a filtered copy.
        val exactAgeRatingIndex = filteredAgeRatingList.indexOfFirst { ageRating ->
            ageRating.age == exactAgeRating.age
        }

        if (exactAgeRatingIndex == -1) return null

        // Index 0 is never recommended and is moved to index 1. With ages [0, 7, 13], a match on 0
        // returns 7, and any other index returns the match itself. A one-entry list gives null.
        val recommendedRatingIndex = if (exactAgeRatingIndex == 0) 1 else exactAgeRatingIndex
        return filteredAgeRatingList.getOrNull(recommendedRatingIndex)
    }

    /**
     * Verifica si la revisión de calificaciones está habilitada.
     */
    override fun isAgeRatingReviewEnabled(): Boolean {
        return isAgeRatingReviewEnabled.invoke()
    }

    /**
     * Obtiene el título de una calificación por su ID.
     */
    override fun getAgeRatingTitle(ageRatingId: Long): String {
        // An unknown id or a null list gives an empty string.
        return ageRatingList()?.firstOrNull { ageRating -> ageRating.id == ageRatingId }?.title ?: ""
    }

    /**
     * Obtiene las calificaciones visibles que no son para adultos.
     */
    override fun getNonAdultAgeRatingsForChild(): List<AgeRating>? {
        return getVisibleAgeRatings()?.filter { ageRating -> !ageRating.isAdult }
    }

    /**
     * Genera el texto de resumen para una calificación seleccionada.
     */
    override fun getAgeRatingLabel(selectedAgeRating: AgeRating): String {
        val ageRatingList = getVisibleAgeRatings() ?: return ""

        val selectedIndex = ageRatingList.indexOfFirst { ageRating -> ageRating.age == selectedAgeRating.age }
        // No match, or the first entry, gives an empty label.
        if (selectedIndex < 1) return ""

        // The label shows the title of the entry before the selection. Selecting index 2 shows the
        // title at index 1.
        val ageRatingTitle = ageRatingList[selectedIndex - 1].title

        // Index 1 is tested first, so a two-entry list uses the lowest text, not the highest.
        val summaryTextRes = when (selectedIndex) {
            1 -> R.string.pref_minimum_age_rating_lowest
            ageRatingList.size - 1 -> R.string.pref_minimum_age_rating_highest
            else -> R.string.pref_minimum_age_rating_medium
        }

        return StringFormatter.format(LocalizedText.getI18NString(summaryTextRes), ageRatingTitle)
    }

    /**
     * Obtiene la primera calificación de edad de la lista.
     */
    override fun getFirstAgeRating(): AgeRating? {
        // A null or empty list returns null.
        return ageRatingList()?.firstOrNull()
    }

    override fun getAgeRatings(): List<AgeRating>? = getVisibleAgeRatings()
}
