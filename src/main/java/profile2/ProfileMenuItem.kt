/*
 * Lists the profile menu entries, in this order: profile selection, deletion, age rating and
 * account.
 */
package profile2

enum class ProfileMenuItem {
    SELECT_PROFILE,
    DELETE_PROFILE,
    AGE_RATING,
    ACCOUNT
}
