/*
 * Pairs each user attribute constant with its snake_case string key.
 */
package app.analytics5

enum class UserAttribute(val value: String) {
    USER_ID("user_id"),
    EMAIL_ADDRESS("email_address"),
    FIRST_NAME("first_name"),
    LAST_NAME("last_name"),
    SUBSCRIPTION_PACKAGE("subscription_package")
}
