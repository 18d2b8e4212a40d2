package app.util

/** A percentage of the key values as a ratio: 90 gives 0.9. */
fun percentToDouble(percent: Int): Double = percent / 100.0
