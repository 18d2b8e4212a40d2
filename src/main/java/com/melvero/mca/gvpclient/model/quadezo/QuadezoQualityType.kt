/*
 * Lists pricing quality levels, each with a text name and an integer code, and resolves text to a
 * level through its value string.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.util.matchesIgnoreCase

/**
 * Pricing quality type (Values: None = 0, HighDefinitionFull = 1, HighDefinition = 2, StandardDefinition = 3, LowDefinition = 4)
 */
enum class QuadezoQualityType(
        val value: String,
        val intValue: Int
) {
    NONE(
            "None",
            0),

    FULL_HD(
            "HighDefinitionFull",
            1),

    HD(
            "HighDefinition",
            2),

    SD(
            "StandardDefinition",
            3),

    LD(
            "LowDefinition",
            4);

    companion object {
        /**
         * Input is compared with each level's value, not the constant name, via matchesIgnoreCase;
         * the first hit wins, and null or no hit gives NONE.
         */
        @JvmStatic
        fun fromString(value: String?): QuadezoQualityType = values().firstOrNull { value.matchesIgnoreCase(it.value) } ?: NONE
    }
}
