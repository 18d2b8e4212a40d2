/*
 * Maps numeric profile error codes to named cases, and fromCode returns null for an unlisted code.
 */
package app.profiles

enum class ProfileErrorCode(val code: Int) {
    NOT_AVAILABLE(-3001),
    NO_SELECTED_PROFILE(-3002),
    NO_VALID(-3003),
    API_ERROR(-3004),
    ANONYMOUS_USER(-3005),
    DUPLICATED_NAME(210058),
    MAX_PROFILES_REACHED(210055);

    companion object {
        fun fromCode(throwableCode: Int) = entries.firstOrNull { it.code == throwableCode }
    }
}
