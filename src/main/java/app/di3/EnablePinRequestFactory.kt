package app.di3

import app.network.UserServiceApi
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.user3.EnablePinRequest

internal object EnablePinRequestFactory : Lambda<EnablePinRequest>(2), Function2<Scope, sz.a_2, EnablePinRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): EnablePinRequest {
        // The cast throws ClassCastException unless this scope's GvpApi instance also implements
        // UserServiceApi.
        return EnablePinRequest(
            requestHandler = scope.get<GvpApi>() as UserServiceApi
        )
    }
}
