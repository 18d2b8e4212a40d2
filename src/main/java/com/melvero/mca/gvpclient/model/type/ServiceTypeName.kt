/*
 * Names each service type by a string and decodes strings by testing them with
 * StringCodecs.matchesIgnoreCase, returning UNKNOWN when no constant is accepted.
 */
package com.melvero.mca.gvpclient.model.type

import app.util.StringCodecs
import kotlin.jvm.JvmStatic

enum class ServiceTypeName(val value: String) {
    UNKNOWN(""),
    START_OVER("StartOver"),
    L7D("L7D"),
    RESTART_TV("RestartTV"),
    ADVANCED_TV("AdvancedTV"),
    BLOCK_TVOD("BlockTVOD"),
    LIVE_TV("LiveTV"),
    AMAZON_HARD_BUNDLE("AmazonHardBundle"),
    C_PVR("cPVR"),
    N_PVR("nPVR"),
    HOME_BLOCK("HomeBlock");
    companion object {
        @JvmStatic
        fun fromString(value: String?): ServiceTypeName {
            // Scans in declaration order, so the first constant accepted wins.
            return ServiceTypeName.values().firstOrNull { StringCodecs.matchesIgnoreCase(value, it.value) }
                    ?: ServiceTypeName.UNKNOWN
        }
    }
}
