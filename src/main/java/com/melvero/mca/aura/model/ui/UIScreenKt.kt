/*
 * Converts a UIScreen to a ScreenId, keeping its id and converting each list element.
 */
package com.melvero.mca.aura.model.ui

import com.melvero.mca.aura.model.ScreenId

fun UIScreen.toScreenId(): ScreenId {
    return ScreenId(
            id,
            this.listElements.toScreenIdElementList()
    )
}
