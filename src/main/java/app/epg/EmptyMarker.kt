/*
 * Declares a marker interface with one stateless object that implements it.
 */
package app.epg

interface EmptyMarker {
    object EmptyMarkerImpl : EmptyMarker
}
