/*
 * Supplies VideoSourceMapper as DefaultVideoSourceMapper, with one dependency resolved by type.
 */
package app.di4

import app.playback.DefaultVideoSourceMapper
import app.playback.VideoSourceMapper
import org.koin.core.definition.Definition

internal val VideoSourceMapperFactory: Definition<VideoSourceMapper> = {
    DefaultVideoSourceMapper(get())
}
