/*
 * Defines a line-up entry type; its nested class holds one LineUpItem and returns that same item
 * from its getter.
 */
package com.melvero.mca.go.common.widgets.layouts

import com.melvero.mca.gvpclient.model.app.LineUpItem

interface LineUpEntry {
    class LineUpItemEntry(private val lineUpItem: LineUpItem) : LineUpEntry {
        fun getLineUpItem(): LineUpItem {
            return lineUpItem
        }
    }
}
