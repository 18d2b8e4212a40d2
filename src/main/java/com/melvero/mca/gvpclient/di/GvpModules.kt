/*
 * Defines string qualifiers that tell apart bindings sharing one function type, and builds the
 * Koin module that registers them.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

object GvpModules: ModuleProvider {
    // Current timestamp
    val timestamp: StringQualifier = named("NAMED_CURRENT_TIMESTAMP")

    // Consumer secret
    val consumerSecret: StringQualifier = named("NAMED_CONSUMER_SECRET")

    // Consumer key
    val consumerKey: StringQualifier = named("NAMED_CONSUMER_KEY")

    // Device ID
    val deviceId: StringQualifier = named("NAMED_DEVICE_ID")

    // Device type
    val deviceType: StringQualifier = named("NAMED_DEVICE_TYPE")

    // Instance ID
    val instanceId: StringQualifier = named("NAMED_INSTANCE_ID")

    /**
     * GvpModuleDefinition receives the new module and saves every binding in its root scope under
     * these qualifiers.
     */
    override fun createModule(): Module = module { GvpModuleDefinition(this) }
}
