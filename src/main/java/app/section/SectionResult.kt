/*
 * Outcome of a section operation: success or failure, with no data.
 */
package app.section

sealed class SectionResult {
    object Success : SectionResult()
    object Failure : SectionResult()
}
