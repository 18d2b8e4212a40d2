/*
 * Holds binge-watching settings parsed from a configuration JSON object, where each field is bound
 * to its key for both Jackson and the Google client's Key mapping. Any key missing from the
 * payload leaves the field's initializer in place, so the defaults below are what callers see.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.api.client.util.Key

/**
 * Keys not declared here are skipped rather than failing the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class BingeWatching {
    @field:JsonProperty("BINGE_WATCHING_ENABLED")
    @Key("BINGE_WATCHING_ENABLED")
    var bingeWatchingEnabled: Boolean = false
    @field:JsonProperty("BINGE_WATCHING_AUTOPLAY")
    @Key("BINGE_WATCHING_AUTOPLAY")
    var bingeWatchingAutoPlay: Boolean = true
    /**
     * Defaults to DEFAULT_POP_UP_DURATION, 10, when the key is absent.
     */
    @field:JsonProperty("BINGE_WATCHING_POPUP_DURATION")
    @Key("BINGE_WATCHING_POPUP_DURATION")
    var bingeWatchingPopUpDuration: Int = DEFAULT_POP_UP_DURATION
    /**
     * The three credit percentages for VOD, LND and PVR each default to 100 on their own, so a
     * payload that sets only one leaves the other two at 100.
     */
    @field:JsonProperty("BINGE_WATCHING_DEFAULT_CREDITS_TIME_PERCENTAGE_VOD")
    @Key("BINGE_WATCHING_DEFAULT_CREDITS_TIME_PERCENTAGE_VOD")
    var bingeWatchingCreditsTimePercentageVOD: Int = DEFAULT_CREDITS_TIME_PERCENTAGE
    @field:JsonProperty("BINGE_WATCHING_DEFAULT_CREDITS_TIME_PERCENTAGE_LND")
    @Key("BINGE_WATCHING_DEFAULT_CREDITS_TIME_PERCENTAGE_LND")
    var bingeWatchingCreditsTimePercentageLND: Int = DEFAULT_CREDITS_TIME_PERCENTAGE
    @field:JsonProperty("BINGE_WATCHING_DEFAULT_CREDITS_TIME_PERCENTAGE_PVR")
    @Key("BINGE_WATCHING_DEFAULT_CREDITS_TIME_PERCENTAGE_PVR")
    var bingeWatchingCreditsTimePercentagePVR: Int = DEFAULT_CREDITS_TIME_PERCENTAGE

    /**
     * These shared defaults are compile-time constants, so other code can use the same values
     * without an instance.
     */
    companion object {
        const val DEFAULT_CREDITS_TIME_PERCENTAGE = 100
        const val DEFAULT_POP_UP_DURATION = 10
    }

    override fun toString(): String {
        return "BingeWatching(bingeWatchingEnabled=$bingeWatchingEnabled, " +
                "bingeWatchingAutoPlay=$bingeWatchingAutoPlay, " +
                "bingeWatchingPopUpDuration=$bingeWatchingPopUpDuration, " +
                "bingeWatchingCreditsTimePercentageVOD=$bingeWatchingCreditsTimePercentageVOD, " +
                "bingeWatchingCreditsTimePercentageLND=$bingeWatchingCreditsTimePercentageLND, " +
                "bingeWatchingCreditsTimePercentagePVR=$bingeWatchingCreditsTimePercentagePVR)"
    }
}
