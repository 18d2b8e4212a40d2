package com.melvero.mca.gvpclient.di

object GvpModules: ModuleProvider {
    // Current timestamp
    val timestamp: e.a.b.g.c_2 = e.a.b.g.a("NAMED_CURRENT_TIMESTAMP")

    // Consumer secret
    val consumerSecret: e.a.b.g.c_2 = e.a.b.g.a("NAMED_CONSUMER_SECRET")

    // Consumer key
    val consumerKey: e.a.b.g.c_2 = e.a.b.g.a("NAMED_CONSUMER_KEY")

    // Device ID
    val deviceId: e.a.b.g.c_2 = e.a.b.g.a("NAMED_DEVICE_ID")

    // Device type
    val deviceType: e.a.b.g.c_2 = e.a.b.g.a("NAMED_DEVICE_TYPE")

    // Instance ID
    val instanceId: e.a.b.g.c_2 = e.a.b.g.a("NAMED_INSTANCE_ID")

    /**
     * GvpModuleDefinition registers each binding under one of the qualifiers above, so their
     * strings must not repeat.
     */
    override fun createModule(): e.a.b.e.a_2 = e.a.c.a { GvpModuleDefinition(this) }
}
