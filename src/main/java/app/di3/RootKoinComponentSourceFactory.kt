package app.di3

import app.datasource.RootKoinComponent
import datasource.RootKoinComponentSource

/**
 * Returns RootKoinComponent as the source, built with no constructor arguments.
 */
internal val RootKoinComponentSourceFactory: vz.a_2.(sz.a_2) -> RootKoinComponentSource = {
    RootKoinComponent()
}
