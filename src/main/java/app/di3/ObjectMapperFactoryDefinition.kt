package app.di3

import bff.client.BffApi
import com.fasterxml.jackson.databind.ObjectMapper
import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.BffNetworkDataSourceDelegateImpl
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The API is requested with ServiceLookupDefinition, which supplies SessionFacade parameters; the
 * flow and auth check come through AppModule qualifiers.
 */
internal val ObjectMapperFactoryDefinition: vz.a_2.(sz.a_2) -> BffNetworkDataSourceDelegate = {
    BffNetworkDataSourceDelegateImpl(
        api = g(BffApi::class, null, ServiceLookupDefinition),
        mapper = g(ObjectMapper::class, null, null),
        authStatusMustBeChecked = g(Function1::class, AppModule.bffAuthStatusMustBeChecked, null),
        sessionStatus = g(MutableSharedFlow::class, AppModule.mutableSessionStatus, null),
    )
}
