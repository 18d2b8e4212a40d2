package com.lordalin.video.stv.strings.model

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Container for parsed key-value pairs.
 *
 * Example: `<resources>
 *             <string name="key-1">Value 1</string>
 *             <string name="key-2">Value 2</string>
 *             <string name="key-3">Value 3</string>
 *           </resources>`
 */
@Root(name = "resources", strict = false)
internal class StringResources {
    /**
     * Non-strict parsing skips other elements under <resources>; only <string> children are
     * collected, and with none the list stays empty.
     */
    @field:ElementList(inline = true, name = "string", required = false)
    var strings: List<StringEntry> = ArrayList()
        private set
}
