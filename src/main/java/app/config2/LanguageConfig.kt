/*
 * Marker type whose extension functions expose language order settings.
 */
package app.config2

interface LanguageConfig
