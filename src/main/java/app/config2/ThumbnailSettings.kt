/*
 * Marker type for thumbnail settings extensions.
 */
package app.config2

interface ThumbnailSettings
