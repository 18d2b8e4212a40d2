/*
 * Answers DialConfig from one private flag that starts false: disabled mirrors the flag and
 * available is its negation.
 */
package app.config2

import org.koin.core.KoinComponent

class AppSettings : DialConfig, KoinComponent {
    private var enabled = false

    override val isDialDisabled: Boolean
        get() = enabled

    override val isDialAvailable: Boolean
        get() = !isDialDisabled
}
