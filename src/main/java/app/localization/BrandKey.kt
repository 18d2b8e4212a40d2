package app.localization

/**
 * Keys of the brand values that can be injected into localized texts.
 */
enum class BrandKey {
    /**
     * Each constant keys a value in the brand map that getFormattedString injects into a text.
     */
    BRAND_APP_NAME,
    BRAND_CALL_CENTER_PHONE,
    BRAND_HELP_MULTICHANNEL_INFORMATION
}
