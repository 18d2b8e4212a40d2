/*
 * Holds one service's configuration as read from JSON by Jackson, with each property bound to a
 * capitalised JSON key through @JsonProperty. As a data class it gets value-based equals,
 * hashCode, copy and toString, and its var properties stay writable after parsing.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the parse. Every property except channelPid has
 * a default, so an absent key leaves an empty string, false, or -1 for the two interstitial
 * counts, while directLink alone defaults to true. Kotlin names do not always match the keys, e.g.
 * activateService reads ActivatedService.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ServiceConfig (
    @JsonProperty("Distributor")
    var distributor: String = "",
    @JsonProperty("AppId")
    var appId: String = "",
    @JsonProperty("ChannelPid")
    var channelPid: String?,
    @JsonProperty("DistributorCallLetter")
    var distributorCallLetter : String = "",
    @JsonProperty("DistributorUrl")
    var distributorUrl:String = "",
    @JsonProperty("EligibleService")
    var eligibleService: String = "",
    @JsonProperty("PursacheService")
    var pursacheService:String ="",
    @JsonProperty("ActivatedService")
    var activateService:String  = "",
    @JsonProperty("DirectLink")
    var directLink : Boolean = true,
    @JsonProperty("ActivationFlowEnabled")
    var activationFlowEnabled: Boolean = false,
    @JsonProperty("ActivationImage")
    var activationimage: String = "",
    @JsonProperty("InterstitialEnabled")
    var insterstitialEnabled : Boolean= false,
    @JsonProperty("InterstitialAttempsPerYear")
    var interstitialAttempsPerYear : Int = -1,
    @JsonProperty("InterstitialAttempsMinimumPeriod")
    var interstitialAttempsMinimumPeriod : Int = -1,
    @JsonProperty("InterstitialImage")
    var interstitialImage : String = "",
    @JsonProperty("ExternalPurchaseUrl")
    var externalPurchaseUrl : String = "",
    @JsonProperty("InternalPurchasesEnabled")
    var internalPurchasesEnabled : Boolean = false,
    @JsonProperty("DistributionPartner")
    var distributionPartner : String = "",
    @JsonProperty("AppName")
    var appName : String = ""
)
