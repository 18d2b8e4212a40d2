package app.downloads

import app.breadcrumb.AnalyticsGlobal

class KoinResolver(
    private val koinComponent: lz.c_2,
    private val qualifier: tz.a_2?,
    private val parameters: Function0<*>?
) :() -> AnalyticsGlobal {
    /**
     * Looks up AnalyticsGlobal on every call; qualifier and parameters may be null.
     */
    override fun invoke(): AnalyticsGlobal {
        return koinComponent.getKoin().i().l().g(AnalyticsGlobal::class, qualifier, parameters)
    }
}
