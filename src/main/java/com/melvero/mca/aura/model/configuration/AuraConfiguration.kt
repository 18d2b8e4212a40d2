/*
 * Holds the settings for one connection as a data class, so equality and copy cover all fifteen
 * fields.
 */
package com.melvero.mca.aura.model.configuration

import chat.AuthMode

/**
 * Every field is fixed at construction except channelId, which is a var and can be set later;
 * apiKeyValue, endPointToken and channelId may be null.
 */
data class AuraConfiguration(val locale: String,
                             val secret: String,
                             val apiKeyValue: String?,
                             val endPointToken: String?,
                             var channelId: String?,
                             val type: AuthMode,
                             val channelName: String,
                             val channelType: String,
                             val channelInterface: String,
                             val deviceId: String,
                             val deviceType: String,
                             val version: String,
                             val resolution: String,
                             val pixels: String,
                             val countryId: String)
