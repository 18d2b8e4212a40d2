/*
 * Exposes HTTP status code numbers through read-only getters backed by private constants. Callers
 * read values such as HttpStatusCodes.notFound, which is 404.
 */
package app.http

object HttpStatusCodes {
    private const val badRequestCode = 400
    private const val unauthorizedCode = 401
    private const val paymentRequiredCode = 402
    private const val forbiddenCode = 403
    private const val notFoundCode = 404

    val badRequest get() = badRequestCode
    val unauthorized get() = unauthorizedCode
    val paymentRequired get() = paymentRequiredCode
    val forbidden get() = forbiddenCode
    val notFound get() = notFoundCode

    private const val okCode = 200
    private const val multipleChoicesCode = 300

    val ok get() = okCode
    val multipleChoices get() = multipleChoicesCode

    /**
     * successCode has the same value as okCode, so ok and success both return 200; noContent
     * returns 204.
     */
    private const val noContentCode = 204
    private const val successCode = 200

    val noContent get() = noContentCode
    val success get() = successCode
}
