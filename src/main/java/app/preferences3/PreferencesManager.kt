/*
 * Contract for reading and writing app preference flags: the stream quality limit and its alert,
 * blocked PVR content, D2P activity, and the stored TV session.
 */
package app.preferences3

interface PreferencesManager {
    fun setLimitQuality(value: Boolean)
    fun getTvSession(): String?
    fun getLimitQuality(defaultValue: Boolean): Boolean
    fun setBlockedPvrContent(value: Boolean)
    fun isD2pActive(): Boolean
    fun isBlockedPvrContent(): Boolean
    fun setQualityShowAlert(value: Boolean)
    fun getQualityShowAlert(defaultValue: Boolean): Boolean
}
