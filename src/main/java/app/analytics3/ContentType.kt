/*
 * Lists the content kinds; UNDEFINED is the default type in AnalyticsGlobalContent.
 */
package app.analytics3

enum class ContentType {
    UNDEFINED,
    MOVIE,
    SERIES,
    LIVE,
    LIVESERIE,
    RECORDING,
    PROGRAM,
    SUBSCRIPTION,
}
