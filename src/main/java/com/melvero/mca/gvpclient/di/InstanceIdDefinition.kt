package com.melvero.mca.gvpclient.di

internal object InstanceIdDefinition : Function2<e.a.b.i.b_2, e.a.b.f.a_2, () -> String> {
    /**
     * Both arguments are ignored; InstanceIdProvider is always the returned object.
     */
    override fun invoke(scope: e.a.b.i.b_2, parameters: e.a.b.f.a_2) = InstanceIdProvider
}
