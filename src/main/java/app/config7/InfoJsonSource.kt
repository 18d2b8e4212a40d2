package app.config7

/** Supplies the JSON of encrypted country chunks that CountryConfigParser reads. */
interface InfoJsonSource {
    fun getInfoJson(): String
}
