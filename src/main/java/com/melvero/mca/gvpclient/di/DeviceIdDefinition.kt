package com.melvero.mca.gvpclient.di

internal object DeviceIdDefinition : Function2<e.a.b.i.b_2, e.a.b.f.a_2, () -> String> {
    /**
     * Both arguments are ignored; the same DeviceIdProvider object is always returned.
     */
    override fun invoke(scope: e.a.b.i.b_2, parameters: e.a.b.f.a_2) = DeviceIdProvider
}
