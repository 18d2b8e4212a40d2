/*
 * The possible outcomes of a version check, in declared order.
 */
package version

enum class VersionCheckResult {
    UP_TO_DATE,
    UPDATE,
    MANDATORY_UPDATE,
    INCOMPATIBLE
}
