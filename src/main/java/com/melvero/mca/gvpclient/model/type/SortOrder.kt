/*
 * Sort directions with integer codes and no fromInt decoder.
 */
package com.melvero.mca.gvpclient.model.type

enum class SortOrder(val value: Int) {
    ASCENDING(0),
    DESCENDING(1)
}
