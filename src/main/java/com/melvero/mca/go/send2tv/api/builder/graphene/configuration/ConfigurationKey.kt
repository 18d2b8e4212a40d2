/*
 * Each constant holds its setting's string name in value, e.g. POLLING_INTERVAL holds
 * "pollingInterval".
 */
package com.melvero.mca.go.send2tv.api.builder.graphene.configuration

/**
 * The keys of STBConfiguration's settings.
 */
enum class ConfigurationKey(val value: String) {
    ACCOUNT_ID("accountId"),
    DEVICE_NAME("deviceName"),
    POLLING_INTERVAL("pollingInterval"),
    POLLING_INTERVAL_TIMEUNIT("pollingIntervalTimeUnit")
}
