package app.config2

import app.SessionFacade

/**
 * Separators default to "," and "." when missing or empty. single() throws if a configured
 * separator has more than one character.
 */
interface CurrencySettings {

    /**
     * Returns the format pattern to be used to format prices
     *
     * combine global/instance currencyFormat
     */
    val currencyFormat: String
        get() = with(SessionFacade) {
            // The global format takes precedence over instance settings. With neither set, the
            // pattern is an empty string.
            global?.general?.currencyFormat?.currencyFormat
                ?: instanceSettings?.currencyFormat ?: ""
        }

    /**
     * Returns the decimal separator to be used
     *
     * global currencyFormat, "," by default
     */
    val decimalSeparator: Char
        get() = with(SessionFacade) {
            (global?.general?.currencyFormat?.decimalSeparator?.ifEmpty { "," } ?: ",").single()
        }

    /**
     * Returns the thousands separator to be used
     *
     * global currencyFormat, "." by default
     */
    val thousandsSeparator: Char
        get() = with(SessionFacade) {
            (global?.general?.currencyFormat?.millarSeparator?.ifEmpty { "." } ?: ".").single()
        }

    /**
     * Returns the decimals (true) or cents/pence (false) to be used
     *
     * global currencyFormat
     */
    val useOfDecimals: Boolean
        get() = SessionFacade.global?.general?.currencyFormat?.useOfDecimals ?: false
}
