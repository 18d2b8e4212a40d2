package app.extensions

/**
 * Implementations return the original URL on failure instead of throwing.
 */
interface UrlParameterHelper {
    /**
     * Sustituye el valor del parámetro [parameterName] de la URL por [parameterNewValue],
     * manteniendo el resto de parámetros. Si la URL no se puede procesar, devuelve la original.
     *
     * @param parameterName nombre del parámetro que se quiere encontrar en la URL
     * @param parameterNewValue valor de reemplazo del parámetro en la URL
     *
     * @return URL con el parámetro sustituido o la URL original si falla
     */
    fun replaceQueryParameter(originalUrl: String, parameterName: String, parameterNewValue: String): String

    /** Indica si la URL no está en blanco y termina en .pdf */
    fun isPdfUrl(url: String) : Boolean
}
