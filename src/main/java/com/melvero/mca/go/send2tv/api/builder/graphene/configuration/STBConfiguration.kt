/*
 * Collects set-top-box settings in the inherited configurationMap, where values keep their own
 * types: strings, a Long and a TimeUnit. The internal getters read them back with safe casts. An
 * absent key or a value of another type becomes None instead of a ClassCastException, so callers
 * must handle every getter being empty.
 */
package com.melvero.mca.go.send2tv.api.builder.graphene.configuration

import com.melvero.mca.go.send2tv.api.builder.ConfigurationBuilder

import java.util.concurrent.TimeUnit

import arrow.core.Option
import arrow.core.toOption

class STBConfiguration: ConfigurationBuilder() {

    fun setAccountId(userId: String): STBConfiguration{

        configurationMap[ConfigurationKey.ACCOUNT_ID.value] = userId
        return this
    }

    internal val accountId: Option<String>
        get() = (configurationMap[ConfigurationKey.ACCOUNT_ID.value] as? String).toOption()

    fun setDeviceName(deviceName: String): STBConfiguration{

        configurationMap[ConfigurationKey.DEVICE_NAME.value] = deviceName
        return this
    }

    internal val deviceName: Option<String>
        get() = (configurationMap[ConfigurationKey.DEVICE_NAME.value] as? String).toOption()

    /**
     * Writes both keys together, so interval and unit are always set as a pair;
     * setPollingInterval(5, TimeUnit.SECONDS) stores 5L and SECONDS.
     */
    fun setPollingInterval(time: Long, unit: TimeUnit): STBConfiguration{

        configurationMap[ConfigurationKey.POLLING_INTERVAL.value] = time
        configurationMap[ConfigurationKey.POLLING_INTERVAL_TIMEUNIT.value] = unit
        return this
    }

    /**
     * The value is stored as a boxed Long, so the as? Long cast succeeds once set.
     */
    internal val time: Option<Long>
        get() = (configurationMap[ConfigurationKey.POLLING_INTERVAL.value] as? Long).toOption()

    internal val timeUnit: Option<TimeUnit>
        get() = (configurationMap[ConfigurationKey.POLLING_INTERVAL_TIMEUNIT.value] as? TimeUnit).toOption()

}
