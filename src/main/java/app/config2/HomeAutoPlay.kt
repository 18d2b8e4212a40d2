/*
 * Marker type for home auto-play settings extensions.
 */
package app.config2

interface HomeAutoPlay
