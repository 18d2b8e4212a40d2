/*
 * Builds and parses the text pieces of request parameters: comma lists, pid numbers, sorted and
 * encoded query strings, bracketed lists and language orders. The QueryParams object at the end
 * forwards its members unchanged to these top-level functions, so that Java callers reach them as
 * static methods. buildEncodedQuery passes through sortedParams and buildQueryString, and both
 * rely on the same case-insensitive key order.
 */
package app.util

import app.SessionFacade
import catalog.search2.QuadezoConstants
import com.melvero.mca.gvpclient.model.config.LanguageOrder
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSortType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.SortOrder
import com.melvero.mca.gvpclient.model.type.TagType
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections
import java.util.Comparator
import java.util.SortedMap
import java.util.TreeMap
import org.apache.commons.lang3.StringUtils as TextFormatter

/**
 * split keeps empty pieces, so "" gives [""] and "a,,b" gives three items.
 */
fun splitCommaList(listStringified: String): List<String> {
    return listStringified.split(",")
}

/**
 * Each piece must be a bare whole number. An empty piece, or a space beside a number as in "1, 2",
 * makes toLong throw NumberFormatException.
 */
fun parseLongList(listStringified: String): List<Long> {
    return splitCommaList(listStringified).map { it.toLong() }
}

/**
 * [1, 2, 3] gives "1,2,3".
 */
fun joinIntArray(arrayInt: IntArray): String {
    return TextFormatter.join(arrayInt.map { it.toString() }, ",")
}

/**
 * Keeps only the digits before the first underscore, or the digits of the whole string if it has
 * none: "ab12_34" gives 12. Null or empty gives -1, while a part with no digits leaves "" and
 * toLong throws.
 */
fun parsePid(pid: String?): Long {
    if (pid.isNullOrEmpty()) {
        return -1L
    }

    return if (pid.contains("_")) {
        pid.substringBefore("_").replace("[^\\d]".toRegex(), "").toLong()
    } else {
        pid.replace("[^\\d]".toRegex(), "").toLong()
    }
}

@JvmName("parsePidOf") fun String?.parsePid(): Long = parsePid(this)

/**
 * Zero means no id and gives null; 42 gives "LCH42".
 */
fun formatLchId(id: Long): String? {
    return if (id == 0L) null else "LCH$id"
}

fun <T : Comparable<T>> joinItems(collectionOfStrings: List<T>?): String {
    return joinItemsOptionalSort(collectionOfStrings, false)
}

fun <T : Comparable<T>> joinItemsOptionalSort(collectionOfStrings: List<T>?, sort: Boolean): String {
    return joinItemsWithPrefix(collectionOfStrings, null, sort)
}

/**
 * With no prefix, the items are joined as they are, empty ones included. With a prefix, null and
 * empty-string items are skipped and each kept item gets the prefix: ["b", "", "a"] sorted with
 * prefix "x" gives "xa,xb". A null list gives "".
 */
fun <T : Comparable<T>> joinItemsWithPrefix(
    collectionOfStrings: List<T>?,
    prefix: String?,
    sort: Boolean
): String {
    val s = StringBuilder()
    if (collectionOfStrings != null) {
        if (sort && collectionOfStrings.size > 1) {
            // The sort happens in place, so the caller's list is reordered too, and it must be
            // mutable.
            Collections.sort(collectionOfStrings)
        }
        if (prefix != null) {
            for (i in collectionOfStrings) {
                if (i == null || i == "") continue
                // The builder is empty only before the first item is written, so commas fall
                // between items only.
                if (s.toString() != "") {
                    s.append(",")
                }
                s.append(prefix).append(i.toString())
            }
        } else {
            return TextFormatter.join(collectionOfStrings, ",")
        }
    }
    return s.toString()
}

/**
 * A null list gives an empty list. Each pid is parsed the way parsePid does it.
 */
fun parsePids(pids: List<String>?): List<Long> {
    return (pids ?: listOf()).map { pid -> parsePid(pid) }
}

/**
 * List.toString gives "[a, b]", so stripping the brackets leaves "a, b" with a space after each
 * comma. Brackets inside the items are removed as well.
 */
fun listToBracketString(text: List<String>?): String {
    return if (text.isNullOrEmpty()) {
        ""
    } else {
        text.toString().replace("[", "").replace("]", "")
    }
}

/**
 * Keys come out in case-insensitive order. Each value is URL-encoded in UTF-8, with + turned into
 * %20 and * into %2A, while keys are not encoded. With resetToken, a key named token in any case
 * keeps its name but gets an empty value: {b=1, Token=x} gives "b=1&Token=".
 */
fun buildQueryString(params: Map<String, String>, resetToken: Boolean = false): String {
    val queries = StringBuilder()
    if (params.isNotEmpty()) {
        val sortedParams = sortedParams(params)
        for (key in sortedParams.keys) {
            val paramsBuilder = StringBuilder()
            try {
                paramsBuilder.append(key).append("=")
                val value = if (resetToken && "token".equals(key, ignoreCase = true)) null else sortedParams[key]
                if (value != null) {
                    // Spaces are encoded as %20 and asterisks as %2A
                    paramsBuilder.append(
                        URLEncoder.encode(value, "UTF-8")
                            .replace("+", "%20").replace("*", "%2A")
                    )
                }
                if (queries.length > 1) {
                    queries.append("&")
                }
                queries.append(paramsBuilder)
            } catch (e: UnsupportedEncodingException) {
                // Ignore incorrect param
            }
        }
    }
    return queries.toString()
}

/**
 * The finished query string is encoded a second time, so its = and & become %3D and %26: {a="b c"}
 * gives "a%3Db%2520c".
 */
fun buildEncodedQuery(params: Map<String, String>): String {
    val sortedParams = sortedParams(params)
    return try {
        URLEncoder.encode(buildQueryString(sortedParams), "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        // This fallback uses the one-argument encode, which encodes with the platform default
        // charset.
        URLEncoder.encode(buildQueryString(sortedParams))
    }
}

fun joinWithComma(array: Array<String>): String {
    return TextFormatter.join(mutableListOf(*array), ",")
}

/**
 * Sorting ignores case and works on a copy, so the array itself keeps its order. A null separator
 * puts nothing between the items.
 */
fun sortAndJoinWith(array: Array<String>, join: String?): String {
    return TextFormatter.join(array.sortedWith(String.CASE_INSENSITIVE_ORDER), join)
}

fun sortAndJoinCaseInsensitive(array: Array<String>?): String {
    return TextFormatter.join(
        (array ?: arrayOf())
            .sortedWith(String.CASE_INSENSITIVE_ORDER),
        ","
    )
}

/** The receiver forms of the two joins, as the search requests call them. */
@JvmName("sortAndJoinCaseInsensitiveOf")
fun Array<String>?.sortAndJoinCaseInsensitive(): String = sortAndJoinCaseInsensitive(this)

@JvmName("sortAndJoinWithOf")
fun Array<String>.sortAndJoinWith(join: String?): String = sortAndJoinWith(this, join)

/** The receiver forms of joinItems and listToBracketString, as the catalogue attribute helpers call them. */
@JvmName("joinItemsOf")
fun <T : Comparable<T>> List<T>?.joinItems(): String = joinItems(this)

@JvmName("listToBracketStringOf")
fun List<String>?.listToBracketString(): String = listToBracketString(this)

/**
 * Only text that starts with [ and ends with ] is read, and "[]" or anything else gives null.
 * Items are split on commas, single and double quotes are removed, and spaces and control
 * characters are trimmed: "['a', \"b\"]" gives [a, b].
 */
fun parseBracketedList(value: String?): Array<String>? {
    return if (!value.isNullOrEmpty() && value.startsWith("[") && value.endsWith("]")) {
        val allowedName = value
            .substring(1, value.length - 1)
        if (allowedName.isNotEmpty()) {
            val allowedNames = allowedName.split(",".toRegex())
            if (allowedNames.isNotEmpty()) {
                val trimmedAllowedNames = allowedNames.toTypedArray()
                for (i in trimmedAllowedNames.indices) {
                    trimmedAllowedNames[i] = trimmedAllowedNames[i]
                        .replace("\"", "")
                        .replace("'", "")
                        .trim { it <= ' ' }
                }
                trimmedAllowedNames
            } else null
        } else null
    } else null
}

/**
 * Keys that differ only in case compare as equal, so putAll keeps a single entry for them: the key
 * put first, holding the value put last.
 */
fun sortedParams(params: Map<String, String>): SortedMap<String, String> {
    // use a Comparator that ignores the case of keys
    val sorted = TreeMap<String, String>(Comparator { k1, k2 -> k1.lowercase().compareTo(k2.lowercase()) })
    sorted.putAll(params)
    return sorted
}

/**
 * Each comma-separated group must read name|order. A group with no | makes the destructuring
 * throw, and any parts after the second are dropped: "en|1, de|2" gives two orders.
 */
fun parseLanguageOrders(languageOrdersString: String?): MutableList<LanguageOrder> {
    val languageOrders = mutableListOf<LanguageOrder>()
    if (languageOrdersString.isNullOrEmpty()) {
        return languageOrders
    }
    val groups = languageOrdersString.split(",".toRegex())
    groups.forEach {
        val (name, order) = it.trim { it <= ' ' }.split("\\|".toRegex())
        languageOrders.add(LanguageOrder(name, order))
    }
    return languageOrders
}

/**
 * An empty array gives null rather than an empty string.
 */
fun tagTypesToString(list: Array<TagType>) = if (list.isEmpty()) null else list.joinToString(",") { it.value().toString() }
fun itemTypesToString(list: Array<ItemType>) = if (list.isEmpty()) null else list.joinToString(",") { it.value().toString() }

/**
 * The session clock gives whole seconds, so the result is always a multiple of 1000.
 */
fun nowMillis(): Long = SessionFacade.currentTimeSeconds() * 1000L

/**
 * A null field and a null order give "". Field v with ascending gives "v:A", and any other order
 * gives "v:D". An order alone gives ":A" or ":D".
 */
fun sortParam(sortBy: QuadezoSortType?, sortOrder: SortOrder?): String {
    var sort = ""
    if (sortBy != null) {
        sort += sortBy.value()
    }
    if (sortOrder != null) {
        sort += ":${if (sortOrder == SortOrder.ASCENDING) "A" else "D"}"
    }
    return sort
}

/**
 * [1, 2] gives "[1,2]", without the spaces that List.toString adds.
 */
fun longListToString(list: MutableList<Long>): String {
    return list.joinToString(separator = ",", prefix = "[", postfix = "]")
}

/**
 * Keys listed in CASE_SENSITIVE_KEYS keep the query exactly as typed, and any other key lowercases
 * it.
 */
fun normalizeQuery(key: String?, query: String): String {
    return if (QuadezoConstants.CASE_SENSITIVE_KEYS.contains(key)) query else query.lowercase()
}

/** The functions above under the name that their callers use: QueryParams.parsePid(...). */
object QueryParams {
    @JvmStatic
    fun buildEncodedQuery(params: Map<String, String>): String = app.util.buildEncodedQuery(params)

    @JvmStatic
    fun formatLchId(id: Long): String? = app.util.formatLchId(id)

    @JvmStatic
    fun itemTypesToString(list: Array<ItemType>) = app.util.itemTypesToString(list)

    @JvmStatic
    fun joinIntArray(arrayInt: IntArray): String = app.util.joinIntArray(arrayInt)

    @JvmStatic
    fun listToBracketString(text: List<String>?): String = app.util.listToBracketString(text)

    @JvmStatic
    fun longListToString(list: MutableList<Long>): String = app.util.longListToString(list)

    @JvmStatic
    fun normalizeQuery(key: String?, query: String): String = app.util.normalizeQuery(key, query)

    @JvmStatic
    fun nowMillis(): Long = app.util.nowMillis()

    @JvmStatic
    fun parseLongList(listStringified: String): List<Long> = app.util.parseLongList(listStringified)

    @JvmStatic
    fun parsePid(pid: String?): Long = app.util.parsePid(pid)

    @JvmStatic
    fun parsePids(pids: List<String>?): List<Long> = app.util.parsePids(pids)

    @JvmStatic
    fun sortAndJoinCaseInsensitive(array: Array<String>?): String = app.util.sortAndJoinCaseInsensitive(array)

    @JvmStatic
    fun sortAndJoinWith(array: Array<String>, join: String?): String = app.util.sortAndJoinWith(array, join)

    @JvmStatic
    fun sortParam(sortBy: QuadezoSortType?, sortOrder: SortOrder?): String = app.util.sortParam(sortBy, sortOrder)

    @JvmStatic
    fun tagTypesToString(list: Array<TagType>) = app.util.tagTypesToString(list)

    @JvmStatic
    fun <T : Comparable<T>> joinItems(collectionOfStrings: List<T>?): String = app.util.joinItems(collectionOfStrings)

    @JvmStatic
    fun <T : Comparable<T>> joinItemsOptionalSort(collectionOfStrings: List<T>?, sort: Boolean): String =
        app.util.joinItemsOptionalSort(collectionOfStrings, sort)

    @JvmStatic
    fun <T : Comparable<T>> joinItemsWithPrefix(collectionOfStrings: List<T>?, prefix: String?, sort: Boolean): String =
        app.util.joinItemsWithPrefix(collectionOfStrings, prefix, sort)

    /**
     * join forwards to joinWithComma, because there is no top-level join.
     */
    @JvmStatic
    fun join(array: Array<String>): String = joinWithComma(array)
}
