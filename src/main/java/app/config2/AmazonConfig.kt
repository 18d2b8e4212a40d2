/*
 * Marker type whose extension functions expose Amazon hard-bundle configuration.
 */
package app.config2

interface AmazonConfig
