package com.melvero.mca.gvpclient.model.app

/**
 * The two ways the EPG shows its schedules: a list per channel or a grid of channels by time.
 */
enum class EPGType {
    LIST,
    GRID
}
