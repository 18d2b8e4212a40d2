/*
 * Wraps a Koin lookup as a function value: each invoke asks the component's container for an
 * AnalyticsGlobal using the stored qualifier and parameters.
 */
package app.downloads

import app.breadcrumb.AnalyticsGlobal
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsGlobalLookup(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :() -> AnalyticsGlobal {
    override fun invoke(): AnalyticsGlobal {
        return koinComponent.getKoin().get(AnalyticsGlobal::class, qualifier, parameters)
    }
}
