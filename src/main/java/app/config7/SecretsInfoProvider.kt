/*
 * Supplies the info JSON by asking Secrets for this package's entry.
 */
package app.config7

import com.melvero.mca.go.info.Secrets

internal class SecretsInfoProvider : InfoJsonSource {
    override fun getInfoJson(): String = Secrets().getInfoJSON("com.melvero.mca.go.info")

    companion object
}
