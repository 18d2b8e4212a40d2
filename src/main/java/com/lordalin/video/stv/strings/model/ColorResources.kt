/*
 * Deserializes a resources XML root into its color entries.
 */
package com.lordalin.video.stv.strings.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Color definitions.
 *
 * Example: `<resources>
 *             <color name="white">#FFFFFF</color>
 *             <color name="black">#000000</color>
 *           </resources>`
 */
@Root(name = "resources", strict = false)
internal class ColorResources {
    /**
     * This is an inline list, so color elements sit directly under the root; when there are none,
     * the list stays empty.
     */
    @field:ElementList(inline = true, name = "color", required = false)
    var colors: List<ColorItem> = ArrayList()
        private set
}
