/*
 * Converts ISO 639-2 language codes between bibliographic and terminology forms; codes not in the
 * table pass through unchanged.
 */
package app.extensions

object IsoLanguageCodes {

    private val bibliographicToTerminology = hashMapOf(
        "alb" to "sqi",
        "arm" to "hye",
        "baq" to "eus",
        "bur" to "mya",
        "chi" to "zho",
        "ger" to "deu",
        "fre" to "fra",
        "geo" to "kat",
        "ice" to "isl",
        "wel" to "cym",
        "mac" to "mkd",
        "may" to "msa",
        "mao" to "mri",
        "gre" to "ell",
        "dut" to "nld",
        "per" to "fas",
        "rum" to "ron",
        "slo" to "slk",
        "tib" to "bod",
        "cze" to "ces"
    )

    /**
     * The inverse map is rebuilt on each call; for example, "deu" gives "ger".
     */
    fun toBibliographic(isoCode: String) =
        bibliographicToTerminology.map { (bibliographic, terminology) -> terminology to bibliographic }
                                  .toMap()[isoCode] ?: isoCode

    /**
     * For example, "fre" gives "fra", while "eng" is returned as is.
     */
    fun toTerminology(isoCode: String) =
        bibliographicToTerminology.getOrElse(isoCode) { isoCode }
}
