package app.localization

import android.content.Context
import app.extensions.StringFormatter
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin

/**
 * Resolves the localized text of the given resource.
 */
fun getLocalizedText(resource: Int): String =
    getFormattedString(resource, null)

/**
 * Resolves the localized text of the given resource and injects the brand value of
 * [standardTextParamKey] when one is given. Non-positive resources give an empty string.
 */
fun getFormattedString(resource: Int, standardTextParamKey: BrandKey? = null): String {
    // Resource id 0 is never valid on Android, and non-positive ids return "" without a lookup.
    if (resource <= 0) return ""
    // A string downloaded from the operator (LocalizedStrings.refresh) stands before the built-in one of its name.
    val context = getKoin().get<Context>()
    val result = getKoin().get<LocalizedStrings>().getString(context.resources.getResourceEntryName(resource))
        ?: context.getString(resource)
    // The brand map is rebuilt on every call. A key absent from it passes null to the formatter.
    return standardTextParamKey?.let {
        val brandMap = getKoin()
            .get<() -> HashMap<BrandKey, String>>(named("NAMED_STANDARD_TEXT_PARAM_KEYS")) // AppModule's key
            .invoke()
        StringFormatter.format(result, brandMap[it])
    } ?: result
}

/** The localized text of this string resource. */
fun Int.getFormattedString(): String = getFormattedString(this)

/** The localized text of this string resource, as `R.string.x.getLocalizedText()`. */
@JvmName("getLocalizedTextOf")
fun Int.getLocalizedText(): String = getLocalizedText(this)

/**
 * The functions above under the name that their callers use: LocalizedText.getString(R.string.x).
 */
object LocalizedText {

    @JvmStatic
    @JvmOverloads
    fun getFormattedString(resource: Int, standardTextParamKey: BrandKey? = null): String =
        app.localization.getFormattedString(resource, standardTextParamKey)

    @JvmStatic
    fun getString(resource: Int): String = getLocalizedText(resource)

    @JvmStatic
    fun getString2(resource: Int): String = getLocalizedText(resource)

    @JvmStatic
    fun getI18NString(resource: Int): String = getLocalizedText(resource)

    @JvmStatic
    fun getLocalizedString(resource: Int): String = getLocalizedText(resource)

    @JvmStatic
    fun fromResource(resource: Int): String = getLocalizedText(resource)

    @JvmStatic
    fun format(resource: Int): String = getLocalizedText(resource)

    @JvmStatic
    fun getBrandFormattedString(resource: Int, standardTextParamKey: BrandKey?): String =
        app.localization.getFormattedString(resource, standardTextParamKey)

    @JvmStatic
    fun getFormattedBrandString(resource: Int, standardTextParamKey: BrandKey?): String =
        app.localization.getFormattedString(resource, standardTextParamKey)
}
