/*
 * Converts UI screen elements into ScreenIdElement models field by field, mapping the type through
 * toElementType; the list form converts each element in order.
 */
package com.melvero.mca.aura.model.ui

import com.melvero.mca.aura.model.ScreenIdElement

fun UIScreenElement.toScreenIdElement(): ScreenIdElement {
    return ScreenIdElement(
            ucid,
            vod,
            type.toElementType(),
            resumeTime,
            liveProgramId,
            season,
            episode,
            title,
            focus
    )
}

fun List<UIScreenElement>.toScreenIdElementList(): List<ScreenIdElement> {
    return this.map {
        it.toScreenIdElement()
    }
}
