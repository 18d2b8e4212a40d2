/*
 * Names four stages a task's progress can report: start, progress, end or error.
 */
package app.util

enum class ProgressState {
    START,
    PROGRESS,
    END,
    ERROR
}
