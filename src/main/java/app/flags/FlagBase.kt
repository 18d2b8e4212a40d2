package app.flags

/** Base class for boolean flag resetting. */
open class FlagBase {
    var flag: Boolean = false

    open fun reset() {
        flag = false
    }
}
