package com.melvero.mca.gvpclient.di

internal object DeviceTypeDefinition: Function2<e.a.b.i.b_2, e.a.b.f.a_2, () -> String> {
    /**
     * Scope and parameters are unused; DeviceTypeProvider itself is always handed out.
     */
    override fun invoke(scope: e.a.b.i.b_2, parameters: e.a.b.f.a_2) = DeviceTypeProvider
}
