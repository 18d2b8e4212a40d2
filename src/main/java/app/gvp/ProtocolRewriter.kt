package app.gvp

import com.melvero.mca.gvpclient.model.config.KeyValues

/**
 * Replaces the http or https scheme of every recommendation entry point with [protocol].
 */
fun KeyValues.forceInternetProtocol(protocol: String) {
    getRapEntryPoints(this)?.forEach { entry ->
        entry.setValue(entry.value.replace(Regex("https?://"), protocol))
    }
}

private fun getRapEntryPoints(keyValues: KeyValues): MutableSet<MutableMap.MutableEntry<String, String>>? =
        keyValues.global?.recomm?.rapEntryPoint?.entries
