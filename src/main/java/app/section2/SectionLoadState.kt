/*
 * Three states carried on the Left side of SectionRepository's observed Either.
 */
package app.section2

enum class SectionLoadState {
    NOT_AVAILABLE, NOT_CONTENT, ERROR
}
