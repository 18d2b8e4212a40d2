package app.extensions

import com.melvero.mca.gvpclient.model.app.AgeRating

/**
 * Repository para manejar toda la lógica relacionada con calificaciones de edad.
 */
interface AgeRatingRepository {
    
    /**
     * Obtiene la calificación de edad recomendada basada en la edad mínima del usuario.
     */
    fun getAgeRatingForMinimumAge(userMinimumAge: Int): AgeRating?
    
    /**
     * Obtiene información sobre si la revisión de calificaciones está habilitada.
     */
    fun isAgeRatingReviewEnabled(): Boolean
    
    /**
     * Obtiene el título amigable de una calificación por su ID.
     */
    fun getAgeRatingTitle(ageRatingId: Long): String
    
    /**
     * Obtiene las calificaciones de edad visibles que no son para adultos.
     */
    fun getNonAdultAgeRatingsForChild(): List<AgeRating>?
    
    /**
     * Formatea el texto de resumen para una calificación seleccionada.
     */
    fun getAgeRatingLabel(selectedAgeRating: AgeRating): String
    
    /**
     * Obtiene la primera calificación de edad disponible.
     */
    fun getFirstAgeRating(): AgeRating?

    /** The age ratings that are shown (hidden ones dropped when events without a rating are enabled). */
    fun getAgeRatings(): List<AgeRating>?
}
