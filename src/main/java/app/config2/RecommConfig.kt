/*
 * Marker type for recommendation UX type extensions.
 */
package app.config2

interface RecommConfig
