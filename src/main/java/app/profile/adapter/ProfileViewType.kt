/*
 * Integer view types that tell profile rows apart from the footer row.
 */
package app.profile.adapter

enum class ProfileViewType(val value: Int) {
    NORMAL(0), FOOTER(1)
}
