/*
 * Makes an EnablePinRequest for Koin by getting GvpApi from the Scope and casting it to
 * UserServiceApi; a GvpApi binding that is not that type throws ClassCastException here.
 */
package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.EnablePinRequest
import org.koin.core.parameter.DefinitionParameters

internal object EnablePinRequestFactory : Lambda<EnablePinRequest>(2), Function2<Scope, DefinitionParameters, EnablePinRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): EnablePinRequest {
        return EnablePinRequest(
            service = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
