package app.config2

/**
 * Fallback key for values configured per device
 */
val DEFAULT_KEY = "default"
