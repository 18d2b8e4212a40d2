/*
 * Enumerates the two values ON_NOW and FUTURE.
 */
package app.recycler

enum class ScheduleFilter {
    ON_NOW, FUTURE
}
