package app.log2

import app.log.ClassTagLogger

/**
 * Class tag configuration for the PayTV logs
 */

object PayTvLogConfig : ClassTagLogger() {

    init {
        // The logging classes themselves are added to fqcnIgnore when the class tag is derived.
        fqcnIgnore += listOf(
                PayTvLogTree::class.java.name,
                PayTvLogger::class.java.name,
                PayTvLogConfig::class.java.name)
    }

}
