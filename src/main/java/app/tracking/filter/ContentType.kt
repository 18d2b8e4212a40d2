/*
 * Content filter kinds, each with the string reported as filtroContenido.
 */
package app.tracking.filter

enum class ContentType(val value: String) {
    ALL("todos"),
    VOD("catalogo"),
    LIVE("television"),
    L7D("l7d"),
}
