/*
 * Maps the activation feature's states to integer codes and back.
 */
package app.activation

/**
 * State of the activation feature
 */
enum class ActivationState(private val value: Int) {
    UNDEFINED(0),
    DISABLED(1),
    ENABLED(2);

    fun getValue(): Int = value

    companion object {
        fun fromValue(value: Int): ActivationState {
            // Throws NoSuchElementException when no constant has this code, for example 3.
            return ActivationState.values().first { it.getValue() == value }
        }
    }
}
