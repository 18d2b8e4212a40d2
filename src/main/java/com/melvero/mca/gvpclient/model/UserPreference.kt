/*
 * Models the user preferences as typed values, each carrying its enum key and a string form for
 * storage. The companion extension rebuilds a typed preference from a key and a stored string.
 */
package com.melvero.mca.gvpclient.model

import com.melvero.mca.gvpclient.model.UserPreferenceType.*

sealed class UserPreference(val type: UserPreferenceType, val preferenceValue: String) {
    data class IsAuraFTUComplete(val value: Boolean) :
        UserPreference(UserPreferenceType.IS_AURA_FTU_COMPLETE, value.toString())

    data class Audio(val value: String) : UserPreference(UserPreferenceType.AUDIO, value)

    data class Subtitle(val value: String) : UserPreference(UserPreferenceType.SUBTITLE, value)

    data class Autoplay(val value: Boolean) :
        UserPreference(UserPreferenceType.AUTOPLAY, value.toString())

    data class SocialSharingEnabled(val value: Boolean) : UserPreference(
        UserPreferenceType.SOCIAL_SHARING_ENABLED,
        value.toString()
    )

    data class LineUp(val value: String) :
        UserPreference(UserPreferenceType.LINE_UP, value)

    companion object {
        /**
         * Maps each enum constant to its matching subclass, so adding a constant without a branch
         * here fails to compile.
         */
        fun UserPreferenceType.toUserPreference(value : String):UserPreference =
                when(this) {
                    // Kotlin's toBoolean gives true only for "true" in any letter case, so "1",
                    // "yes" or garbage all become false.
                    IS_AURA_FTU_COMPLETE ->  IsAuraFTUComplete(value.toBoolean())
                    AUDIO -> Audio(value)
                    SUBTITLE -> Subtitle(value)
                    AUTOPLAY -> Autoplay(value.toBoolean())
                    SOCIAL_SHARING_ENABLED -> SocialSharingEnabled(value.toBoolean())
                    LINE_UP -> LineUp(value)
                }

    }
}
