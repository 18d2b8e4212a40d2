/*
 * Holds nullable url and defaultUrl values; the one-argument constructor leaves defaultUrl null.
 */
package analytics3

data class OpenUrlEvent(val url: String?, val defaultUrl: String?) {
    constructor(url: String?) : this(url, null)
}
