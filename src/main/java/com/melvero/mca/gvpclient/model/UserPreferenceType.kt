/*
 * Names each preference key together with the string used for it as its preference name.
 */
package com.melvero.mca.gvpclient.model

enum class UserPreferenceType(val preferenceName: String) {
    IS_AURA_FTU_COMPLETE("isAuraFTUcompleted"), AUDIO("audio"), SUBTITLE("subtitle"), AUTOPLAY("autoplay"),
    SOCIAL_SHARING_ENABLED("social_share_friends_enabled"), LINE_UP("lineup")
}
