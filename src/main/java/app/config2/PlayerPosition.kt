/*
 * Marker type for player position extensions.
 */
package app.config2

interface PlayerPosition
