package app.util

/**
 * Plain multiplication, so 2 gives 2000. A large input overflows without a check.
 */
fun Long.secondsToMillis() = this * 1_000

fun Long.minutesToMillis(): Long = this * 60 * 1_000

fun Int.intMinutesToMillis() : Long = this.toLong().minutesToMillis()

/** The call form the network modules use for the settings' whole seconds. */
fun secondsToMillis(seconds: Int): Long = seconds.toLong().secondsToMillis()
