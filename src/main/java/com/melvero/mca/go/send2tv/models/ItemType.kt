package com.melvero.mca.go.send2tv.models

/**
 * Constant names double as three-letter pid prefixes, so renaming one changes pids.
 */
enum class ItemType(val value: Int) {
    /**
     * NONE     Empty value
     */
    NONE(0),
    /**
     * MOV       Movie
     */
    MOV(1),
    /**
     * EPI       Season episode
     */
    EPI(2),
    /**
     * SEA       Season
     */
    SEA(4),
    /**
     * SER       Series
     */
    SER(8),
    /**
     * LCH          Live channel
     */
    LCH(64),
    /**
     * REC          Recorded Item
     */
    REC(256);


    /**
     * fromInt matches exact values only; an unlisted value such as 3 yields NONE.
     */
    companion object {
        /**
         * Instance a [ItemType] object from a given [value].
         * @return [ItemType]
         */
        fun fromInt(value: Int) = ItemType.values().firstOrNull { it.value == value } ?: NONE
    }
}
