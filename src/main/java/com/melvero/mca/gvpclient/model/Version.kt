/*
 * Parses a dotted string of up to four numeric parts into year, quarter, major and minor fields,
 * and pads missing trailing parts with zero. Equality and hashing use the raw string, while
 * greaterThanOrEquals compares the parsed fields in that order.
 */
package com.melvero.mca.gvpclient.model

import java.util.regex.Pattern

data class Version(private val versionNumber: String?) {

    companion object {
        private val VERSION_PATTERN: Pattern = Pattern
            .compile("^(\\d{1,3}\\.)?(\\d{1,3}\\.)?(\\d{1,3}\\.)?(\\d{1,3})$")
        private val SEPARATOR = Regex("\\.")
        private const val DEFAULT_VALUE = "0"

        fun isValidVersionNumber(version: String?): Boolean {
            return version != null && version.isNotEmpty() && VERSION_PATTERN.matcher(version).matches()
        }
    }

    var versionYear: Int = 0
    var versionQuarter: Int = 0
    var versionMajor: Int = 0
    var versionMinor: Int = 0

    init {
        // Null or non-matching input skips parsing, which leaves all four fields at zero.
        if (isValidVersionNumber(versionNumber)) {
            val ss = versionNumber?.split(SEPARATOR)?.toTypedArray()?.dropLastWhile { i -> i.isEmpty() }?.toTypedArray()
            if (ss != null) {
                // Missing trailing parts fall back to the default value
                val listOfDefaultString = MutableList(4) { DEFAULT_VALUE }
                val nss = Array<String?>(4){null}
                System.arraycopy(ss, 0, nss, 0, ss.size)
                // Fills the slots after the parsed parts with "0", so for "5.2" the array becomes
                // 5, 2, 0, 0.
                System.arraycopy(listOfDefaultString.toTypedArray(), 0, nss, ss.size, nss.size - ss.size)
                try{
                    versionYear = nss[0]!!.toInt()
                    versionQuarter = nss[1]!!.toInt()
                    versionMajor = nss[2]!!.toInt()
                    versionMinor = nss[3]!!.toInt()
                }catch (exception: Exception){}
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false

        if (versionNumber != other.versionNumber) return false

        return true
    }

    fun greaterThanOrEquals(version: Version?): Boolean {
        if (version == null) {
            return false
        }
        if (this.equals(version)) {
            return true
        }
        return if (versionYear > version.versionYear) {
            true
        } else if (versionYear == version.versionYear && versionQuarter > version.versionQuarter) {
            true
        } else if (versionYear == version.versionYear && versionQuarter == version.versionQuarter && versionMajor > version.versionMajor) {
            true
        } else versionYear == version.versionYear && versionQuarter == version.versionQuarter && versionMajor == version.versionMajor && versionMinor >= version.versionMinor

    }

    override fun hashCode(): Int {
        return versionNumber?.hashCode() ?: 0
    }

    /**
     * False whenever every part is zero, which covers null, invalid and all-zero input such as
     * "0.0".
     */
    val isValid: Boolean
        get() = versionYear != 0 || versionQuarter != 0 || versionMajor != 0 || versionMinor != 0

    override fun toString(): String {
        return "$versionYear.$versionQuarter.$versionMajor.$versionMinor"
    }

}
