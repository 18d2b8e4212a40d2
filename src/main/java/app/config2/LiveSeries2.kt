/*
 * Marker type for live series toggle extensions.
 */
package app.config2

interface LiveSeries2
