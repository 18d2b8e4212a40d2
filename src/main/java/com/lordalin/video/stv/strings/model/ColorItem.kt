package com.lordalin.video.stv.strings.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * Single color item consisting of name and value.
 *
 * Example: `<color name="white">#FFFFFF</color>`
 */
@Root(name = "color", strict = false)
internal class ColorItem {
    /**
     * Non-strict root and optional fields: a missing attribute or text keeps the empty-string
     * default.
     */
    @field:Attribute(name = "name", required = false)
    var name: String = ""
        private set

    @field:Text(required = false)
    var value: String = ""
        private set
}
