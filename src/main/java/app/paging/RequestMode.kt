/*
 * Two-valued switch between REAL and MOCK request modes.
 */
package app.paging

enum class RequestMode {
    REAL, MOCK
}
