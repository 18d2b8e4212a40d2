/*
 * Supplies the app's base URL and its landing page image URLs. Each value is computed on first
 * read and then cached for the life of the instance. Page URLs come from the configured
 * ";"-separated landing templates when there are any, and otherwise from a default template
 * expanded to five pages. Both paths fill {INSTANCE} and {DEVICE} from SessionFacade.
 */
package app.config3

import android.content.Context
import app.SessionFacade
import app.debug.KoinProvider
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.type.DeviceType

class BaseUrlProvider : UrlSettings {
    /**
     * Filled on the first read of baseUrl, so later changes to the stored URL are not seen by this
     * instance.
     */
    private var cachedBaseUrl: String? = null
    private var cachedPageUrls: Array<String>? = null

    override val baseUrl: String
        get() = cachedBaseUrl ?: resolveBaseUrl(null).also { cachedBaseUrl = it }

    override val pageUrls: Array<String>
        get() = cachedPageUrls ?: buildPageUrls().also { cachedPageUrls = it }

    // Configured templates are ";"-separated; otherwise five numbered page images are derived from the default base.
    private fun buildPageUrls(): Array<String> {
        // The "== true" test treats both null and "" as unset, so either one falls through to the
        // default template.
        if (SessionFacade.config.urlsConfiguration.landingUrls?.isNotEmpty() == true) {
            return (SessionFacade.config.urlsConfiguration.landingUrls ?: "")
                .applyDeviceAndInstance()
                .split(Regex(";"))
                .toTypedArray()
        }

        val pageUrlTemplate = (KoinProvider.getKoin().get<Context>().getString(R.string.default_page_image_url_base) +
            "{INSTANCE}/{INSTANCE}_and/{INSTANCE}_and_{DEVICE}/{PAGE}_{INSTANCE}_and_{DEVICE}.jpg").applyDeviceAndInstance()

        // Only {PAGE} is left in the template at this point, so pages 1 to 5 give five URLs that
        // differ only in the page number.
        return (1..5).map { pageNumber ->
            pageUrlTemplate.replace("{PAGE}", pageNumber.toString())
        }.toTypedArray()
    }

    private fun String.applyDeviceAndInstance(): String {
        // Any device type other than the two listed, including any future one, gets the "stb"
        // code.
        val deviceType = when (SessionFacade.deviceType) {
            DeviceType.MOBILE_TABLET_ANDROID -> "tab"
            DeviceType.MOBILE_PHONE_ANDROID -> "sph"
            else -> "stb"
        }

        return replace("{INSTANCE}", SessionFacade.getInstanceId())
            .replace("{DEVICE}", deviceType)
    }

    /**
     * A non-null argument wins even when it is empty, and the stored URL is used only if it is
     * non-empty. The baseUrl getter passes null, and direct calls are not cached.
     */
    fun resolveBaseUrl(customBaseUrl: String?): String = customBaseUrl
        ?: storedBaseUrl?.takeIf(String::isNotEmpty)
        ?: KoinProvider.getKoin().get<Context>().getString(R.string.default_url_base)
}
