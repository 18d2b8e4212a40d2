package com.melvero.mca.gvpclient.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

internal object GvpModuleDefinition: Function1<Module, Unit> {
    /**
     * All six bindings share the type () -> String and are told apart only by the GvpModules
     * qualifier passed first, so no two may reuse one.
     */
    override fun invoke(module: Module) {
        // Provides a function that returns the current timestamp
        val timestampDefinition = BeanDefinition<() -> Long>(module.rootScope, Function0::class, GvpModules.timestamp,
                TimestampDefinition,
                Kind.Single, emptyList(), Options(false, false))
        // Each definition gets its factory and kind before the root scope saves it; every binding below
        // repeats this order.
        module.rootScope.save(timestampDefinition)

        // Provides a function that returns the consumer secret
        val consumerSecretDefinition = BeanDefinition<() -> String>(module.rootScope, Function0::class, GvpModules.consumerSecret,
                ConsumerSecretDefinition,
                Kind.Single, emptyList(), Options(false, false))
        module.rootScope.save(consumerSecretDefinition)

        // Provides a function that returns the consumer key
        val consumerKeyDefinition = BeanDefinition<() -> String>(module.rootScope, Function0::class, GvpModules.consumerKey,
                ConsumerKeyDefinition,
                Kind.Single, emptyList(), Options(false, false))
        module.rootScope.save(consumerKeyDefinition)

        // Provides a function that returns the device identifier
        val deviceIdDefinition = BeanDefinition<() -> String>(module.rootScope, Function0::class, GvpModules.deviceId,
        // The bound value is a provider object, so the device ID is read whenever it is invoked,
        // not here.
                DeviceIdDefinition,
                Kind.Single, emptyList(), Options(false, false))
        module.rootScope.save(deviceIdDefinition)

        // Provides a function that returns the device type
        val deviceTypeDefinition = BeanDefinition<() -> String>(module.rootScope, Function0::class, GvpModules.deviceType,
                DeviceTypeDefinition,
                Kind.Single, emptyList(), Options(false, false))
        module.rootScope.save(deviceTypeDefinition)

        // Provides a function that returns the instance identifier
        val instanceIdDefinition = BeanDefinition<() -> String>(module.rootScope, Function0::class, GvpModules.instanceId,
                InstanceIdDefinition,
                Kind.Single, emptyList(), Options(false, false))
        module.rootScope.save(instanceIdDefinition)
    }
}
