/*
 * Supplies MediaUrlResolver as AdTokenMediaUrlResolver. Three of its arguments come from qualified
 * bindings (CDN placeholder, ad-token switch, ad-token placeholder), and the last is resolved by
 * type.
 */
package app.di4

import app.playback.AdTokenMediaUrlResolver
import app.playback.MediaUrlResolver
import org.koin.core.definition.Definition

internal val MediaUrlResolverFactory: Definition<MediaUrlResolver> = {
    AdTokenMediaUrlResolver(
        get(cdnPlaceholderQualifier),
        get(isAdTokenEnabledQualifier),
        get(adTokenPlaceholderQualifier),
        get()
    )
}
