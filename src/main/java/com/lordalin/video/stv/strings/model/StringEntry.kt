package com.lordalin.video.stv.strings.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * Single string item consisting of key-value pair.
 *
 * Example: `<string name="away_teams">Away teams</string>`
 */
@Root(name = "string", strict = false)
internal class StringEntry {

    /**
     * Both fields are optional, so an entry without a name or text keeps the empty default.
     */
    @field:Attribute(name = "name", required = false)
    var name: String = ""
        private set

    @field:Text(required = false)
    var value: String = ""
        private set

}
