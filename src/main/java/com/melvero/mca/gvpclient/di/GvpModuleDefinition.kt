package com.melvero.mca.gvpclient.di

internal object GvpModuleDefinition: Function1<e.a.b.e.a_2, Unit> {
    /**
     * All six bindings share the type () -> String and are told apart only by the GvpModules
     * qualifier passed first, so no two may reuse one.
     */
    override fun invoke(receiver: e.a.b.e.a_2) {
        // Provides a function that returns the current timestamp
        val timestampDefinition = e.a.b.b.c_2<() -> String>(GvpModules.timestamp, null, Function0::class)
        timestampDefinition.a(CurrentTimestampDefinition)
        timestampDefinition.a(e.a.b.b.e_2.Single)
        // Each definition gets both a calls before receiver.a receives it; every binding below
        // repeats this order.
        receiver.a(timestampDefinition, e.a.b.b.f_2(false, false))

        // Provides a function that returns the consumer secret
        val consumerSecretDefinition = e.a.b.b.c_2<() -> String>(GvpModules.consumerSecret, null, Function0::class)
        consumerSecretDefinition.a(ConsumerSecretDefinition)
        consumerSecretDefinition.a(e.a.b.b.e_2.Single)
        receiver.a(consumerSecretDefinition, e.a.b.b.f_2(false, false))

        // Provides a function that returns the consumer key
        val consumerKeyDefinition = e.a.b.b.c_2<() -> String>(GvpModules.consumerKey, null, Function0::class)
        consumerKeyDefinition.a(ConsumerKeyDefinition)
        consumerKeyDefinition.a(e.a.b.b.e_2.Single)
        receiver.a(consumerKeyDefinition, e.a.b.b.f_2(false, false))

        // Provides a function that returns the device identifier
        val deviceIdDefinition = e.a.b.b.c_2<() -> String>(GvpModules.deviceId, null, Function0::class)
        // The bound value is a provider object, so the device ID is read whenever it is invoked,
        // not here.
        deviceIdDefinition.a(DeviceIdDefinition)
        deviceIdDefinition.a(e.a.b.b.e_2.Single)
        receiver.a(deviceIdDefinition, e.a.b.b.f_2(false, false))

        // Provides a function that returns the device type
        val deviceTypeDefinition = e.a.b.b.c_2<() -> String>(GvpModules.deviceType, null, Function0::class)
        deviceTypeDefinition.a(DeviceTypeDefinition)
        deviceTypeDefinition.a(e.a.b.b.e_2.Single)
        receiver.a(deviceTypeDefinition, e.a.b.b.f_2(false, false))

        // Provides a function that returns the instance identifier
        val instanceIdDefinition = e.a.b.b.c_2<() -> String>(GvpModules.instanceId, null, Function0::class)
        instanceIdDefinition.a(InstanceIdDefinition)
        instanceIdDefinition.a(e.a.b.b.e_2.Single)
        receiver.a(instanceIdDefinition, e.a.b.b.f_2(false, false))
    }
}
