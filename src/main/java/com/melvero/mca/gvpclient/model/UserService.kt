/*
 * Holds one service entry for a user, read from JSON with Jackson; every field has a default so
 * missing keys still deserialize.
 */
package com.melvero.mca.gvpclient.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.type.ServiceTypeName

/**
 * Unknown JSON keys are skipped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserService(
    @JsonProperty("ID")
    val id: Long = -1,
    @JsonProperty("Name")
    val name:String? = null,
    @JsonProperty("ServiceTypeId")
    val serviceTypeId: Int = -1,
    @JsonProperty("ServiceTypeName")
    @JvmField
    var serviceTypeName:String = ServiceTypeName.UNKNOWN.value,
    @JsonProperty("AgreementAccepted")
    val agreementAccepted : Boolean = false,
    @JsonProperty("RequiresUserAgreement")
    val requiresUserAgreement : Boolean = false
)
