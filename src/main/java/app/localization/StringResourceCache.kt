/*
 * Parses an Android-style resources XML stream into three in-memory maps keyed by the name
 * attribute: the text of string elements, the item texts of string-array elements and the int
 * values of integer elements. parse builds a pull parser and hands it to parseXml, which empties
 * the maps first, so each parse replaces everything loaded before rather than merging with it.
 * Lookups read the maps directly. After clear the maps are null, so lookups give null or -1 until
 * the next parse or resetMaps recreates them. Nothing here locks; StringsRepository wraps every
 * call in its own lock.
 */
package app.localization

import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Cache used for loading and serving localized strings, string arrays and integers
 * parsed from an XML resource file.
 */
class StringResourceCache {

    /**
     * Keys are nullable because a tag without a name attribute yields a null key, which HashMap
     * accepts; a repeated name overwrites the earlier value.
     */
    private var strings: MutableMap<String?, String>? = null
    private var stringArrays: MutableMap<String?, Array<String>>? = null
    private var integers: MutableMap<String?, Int>? = null

    init {
        resetMaps()
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun parse(inputStream: InputStream): Boolean {
        val factory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser()
        // Namespace processing is off, so tags are matched by their plain names; the null encoding
        // lets the parser detect it from the stream. The result is true whenever parsing finishes,
        // and parser or read errors propagate.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(inputStream, null)
        return parseXml(parser)
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun parseXml(parser: XmlPullParser): Boolean {
        var event = parser.eventType
        var tagName: String? = null
        var key: String? = null

        // Emptied before the first event, so if parsing throws midway the maps keep only what was
        // read up to that point.
        resetMaps()

        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    tagName = parser.name
                    when (tagName) {
                        "integer", "string", "string-array" -> {
                            key = parser.getAttributeValue(null, "name")

                            // Consumes every event up to the closing string-array tag inside this
                            // inner loop. Only text inside an item is kept. Whitespace between
                            // items is dropped because inready is false there. An empty
                            // <item></item> sends no text event, so it adds nothing and later
                            // items move down one index.
                            if ("string-array" == tagName) {
                                val aux = ArrayList<String>()
                                var done = false
                                var inready = false
                                while (!done) {
                                    when (event) {
                                        XmlPullParser.END_TAG -> {
                                            if ("string-array" == parser.name) {
                                                done = true
                                            }
                                            inready = false
                                        }
                                        XmlPullParser.TEXT -> {
                                            if (inready) {
                                                aux.add(unescape(parser.text))
                                            }
                                        }
                                        XmlPullParser.START_TAG -> {
                                            if ("item" == parser.name) {
                                                inready = true
                                            }
                                        }
                                    }
                                    // Stops advancing on the closing tag, so the outer loop's
                                    // next() moves past it and not past the following element.
                                    if (!done) event = parser.next()
                                }
                                stringArrays?.put(key, aux.toTypedArray())
                            }
                            // The whole string element, nested markup included, is read here.
                            // Nested tags are written back as bare tags without attributes, so
                            // <string name="a">Hi <b>you</b>!</string> stores "Hi <b>you</b>!",
                            // and <a href="x">go</a> comes back as <a>go</a>.
                            if ("string" == tagName) {
                                val extractedText = StringBuilder()
                                var inReading = true
                                while (inReading) {
                                    when (event) {
                                        XmlPullParser.END_TAG -> {
                                            val endTag = parser.name
                                            if ("string" == endTag) {
                                                inReading = false
                                            } else {
                                                extractedText.append("</").append(endTag).append(">")
                                            }
                                        }
                                        XmlPullParser.TEXT -> {
                                            extractedText.append(unescape(parser.text))
                                        }
                                        XmlPullParser.START_TAG -> {
                                            val startTag = parser.name
                                            if ("string" != startTag) {
                                                extractedText.append("<").append(startTag).append(">")
                                            }
                                        }
                                    }
                                    if (inReading) event = parser.next()
                                }
                                strings?.put(key, extractedText.toString())
                                // Without this, the whitespace text after </string> would reach
                                // the outer TEXT branch and overwrite the value just stored under
                                // key.
                                tagName = null
                            }
                        }
                    }
                }
                // Integer values arrive here: the text is unescaped and read with toInt, so "42"
                // stores 42. Text such as " 42" or "4.2" makes toInt throw NumberFormatException
                // out of parse.
                XmlPullParser.TEXT -> {
                    if (tagName != null) {
                        when (tagName) {
                            "string" -> strings?.put(key, parser.text)
                            "integer" -> integers?.put(
                                key,
                                unescape(parser.text).toInt()
                            )
                        }
                    }
                }
                // Any closing tag ends the current element, so text after it is ignored until the
                // next start tag.
                XmlPullParser.END_TAG -> tagName = null
            }
            event = parser.next()
        }
        return true
    }

    /**
     * Replaces the escaped sequences "\n" and "\"" of a String retrieved from a parsed XML
     * with a line break and a quote.
     */
    private fun unescape(text: String): String {
        var cooked: String

        // The patterns match a literal backslash followed by n, or by a quote, so the two
        // characters \ and n become one line feed and \" becomes ". Line breaks are replaced
        // first. Any other text, a lone backslash included, passes through unchanged.
        cooked = Regex(UNESCAPED_BACKSLASH).replace(text, "\n")
        cooked = Regex(UNESCAPED_QUOTES).replace(cooked, "\"")
        return cooked
    }

    /**
     * Drops the maps themselves, not just their entries. Afterwards getString and getStringArray
     * return null and getInt returns -1 until parse or resetMaps runs.
     */
    fun clear() {
        strings?.clear()
        strings = null

        stringArrays?.clear()
        stringArrays = null

        integers?.clear()
        integers = null
    }

    /**
     * Gives -1 both for a missing name and when the maps are cleared, so a stored value of -1
     * cannot be told apart from absence.
     */
    fun getInt(name: String?): Int = integers?.getOrDefault(name, -1) ?: -1

    fun getString(name: String?): String? = strings?.get(name)

    fun getStringArray(name: String?): Array<String>? = stringArrays?.get(name)

    /**
     * Public so a caller can restore empty maps after clear; parseXml also calls it before each
     * parse.
     */
    fun resetMaps() {
        strings = HashMap()
        stringArrays = HashMap()
        integers = HashMap()
    }

    companion object {
        /**
         * These are regex sources. The Kotlin literal holds two backslashes, which the regex reads
         * as one escaped backslash.
         */
        private const val UNESCAPED_BACKSLASH = "\\\\n"
        private const val UNESCAPED_QUOTES = "\\\\\""
    }
}
