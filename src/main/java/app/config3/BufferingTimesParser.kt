/*
 * Builds the player's initial, max and playback buffering times from a bracketed, comma-separated
 * string of seconds, and offers generic helpers that return the first provider value passing a
 * predicate. parseBufferingTimes turns the string into milliseconds, buildBufferingTimes fills
 * each slot from that array or from bufferingTimeFor, and defaultBufferingTimes takes all three
 * from bufferingTimeFor.
 */
package app.config3

import com.melvero.mca.gvpclient.model.player.PlayerBufferingTimes
import com.melvero.mca.gvpclient.model.type.ChannelType

/** Buffering times of the player from the key-values, and the first-valid-value helpers of the config. */
object BufferingTimesParser {

fun defaultBufferingTimes(type: ChannelType) = PlayerBufferingTimes(
    initial = bufferingTimeFor(type, 0),
    max = bufferingTimeFor(type, 1),
    playback = bufferingTimeFor(type, 2)
)

/**
 * A null or unbracketed input gives all defaults. Non-numeric entries are dropped, so later values
 * move forward: "[3, x, 5]" becomes [3000, 5000], giving initial 3000, max 5000 and the default
 * playback time. "[]" splits into one empty entry, which yields an empty array and so all
 * defaults.
 */
fun parseBufferingTimes(playerBufferingTimes: String?, type: ChannelType): PlayerBufferingTimes {
    // Expected format: "[a, b, c]" with values in seconds
    val values = playerBufferingTimes
        ?.let { Regex("^\\[(.*)]$").find(it) }
        ?.destructured?.component1()
        ?.split(",")
        ?.mapNotNull { str -> str.trim { it <= ' ' }.toLongOrNull() }
        ?.map { it * 1000L }
        ?.toLongArray()

    return if (values != null)
        buildBufferingTimes(values, type)
    else
        defaultBufferingTimes(type)
}

private fun buildBufferingTimes(values: LongArray, type: ChannelType) =
    PlayerBufferingTimes(
        initial =
            if (values.indices.contains(0))
                values[0]
            else
                bufferingTimeFor(type, 0),
        max =
            if (values.indices.contains(1))
                values[1]
            else
                bufferingTimeFor(type, 1),
        playback =
            if (values.indices.contains(2))
                values[2]
            else
                bufferingTimeFor(type, 2)
    )

/**
 * Positions 0, 1 and 2 give 2000, 60000 and 4000 for VOD and LIVE. Any other type returns 0
 * straight from the inner when. Any other position throws.
 */
private fun bufferingTimeFor(type: ChannelType, positionReceived: Int): Long {
    val value = when (positionReceived) {
        0 -> when (type) {
            ChannelType.VOD, ChannelType.LIVE -> 2000
            else -> return 0
        }.toLong()

        1 -> when (type) {
            ChannelType.VOD, ChannelType.LIVE -> 60000
            else -> return 0
        }.toLong()

        2 -> when (type) {
            ChannelType.VOD, ChannelType.LIVE -> 4000
            else -> return 0
        }.toLong()

        else -> throw IllegalArgumentException("Invalid position $positionReceived")
    }

    return value
}

fun <T> firstValidOr(
    valueProviderFirst: () -> T?,
    predicate: (T) -> Boolean = { true },
    defaultValue: T
): T =
    firstValidOfTwo(
        valueProviderFirst = valueProviderFirst,
        valueProviderSecond = { null },
        predicate = predicate,
        defaultValue = defaultValue
    )

/**
 * The second provider is invoked only when the first yields null or fails the predicate. The
 * default is returned without being tested.
 */
fun <T> firstValidOfTwo(
    valueProviderFirst: () -> T?,
    valueProviderSecond: () -> T?,
    predicate: (T) -> Boolean,
    defaultValue: T
): T =
    valueProviderFirst.invoke()?.takeIf(predicate)
        ?: valueProviderSecond.invoke()?.takeIf(predicate)
        ?: defaultValue
}
