package app.di3

import bff.client.BffApi
import com.fasterxml.jackson.databind.ObjectMapper
import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.BFFNetworkDataSourceDelegateImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The API is requested with BffApiParametersDefinition, which supplies SessionFacade parameters; the
 * flow and auth check come through AppModule qualifiers.
 */
internal val BffNetworkDataSourceDelegateDefinition: Scope.(DefinitionParameters) -> BffNetworkDataSourceDelegate = {
    BFFNetworkDataSourceDelegateImpl(
        _service = get(BffApi::class, null, BffApiParametersDefinition),
        mapper = get(ObjectMapper::class, null, null),
        checkAuthStatus = get(Function1::class, AppModule.bffAuthStatusMustBeChecked, null),
        _sessionStatus = get(MutableSharedFlow::class, AppModule.mutableSessionStatus, null),
    )
}
