package com.melvero.mca.gvpclient.di

/**
 * Scope and parameters are ignored; ConsumerKeySupplier is returned every time.
 */
internal object ConsumerKeyDefinition: Function2<e.a.b.i.b_2, e.a.b.f.a_2, () -> String> {
    override fun invoke(scope: e.a.b.i.b_2, parameters: e.a.b.f.a_2) = ConsumerKeySupplier
}
