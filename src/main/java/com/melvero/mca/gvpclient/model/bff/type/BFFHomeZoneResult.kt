/*
 * Maps home-zone strings to enum constants; fromString needs an exact, case-sensitive match and
 * falls back to AT_HOME, the first constant, for null or unknown input.
 */
package com.melvero.mca.gvpclient.model.bff.type

enum class BFFHomeZoneResult(private val value: String) {
    AT_HOME("atHome"),
    OUT_HOME("outOfHome"),
    DISABLED("disabled");

    fun value(): String = value

    companion object {
        fun fromString(value: String?): BFFHomeZoneResult {
            return try {
                values().firstOrNull { it.value() == value } ?: values()[0]
            }
            catch (e: Exception) { values()[0] }
        }
    }
}
