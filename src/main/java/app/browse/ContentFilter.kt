/*
 * Lists the four content filter choices: ALL, VOD, LIVE and L7D.
 */
package app.browse

enum class ContentFilter {
    ALL,
    VOD,
    LIVE,
    L7D
}
