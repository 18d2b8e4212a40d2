/*
 * Marker type whose extension functions expose Aura settings.
 */
package app.config2

interface AuraConfig
