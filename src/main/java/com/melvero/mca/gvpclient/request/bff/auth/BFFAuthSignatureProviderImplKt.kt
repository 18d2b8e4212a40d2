/*
 * Keys for the signature pairs. The signature key is appended only after signing, so that entry is
 * not part of the signed base string.
 */
@file:JvmName("BFFAuthSignatureProviderImplKt")

package com.melvero.mca.gvpclient.request.bff.auth

internal const val consumerKey: String = "consumer_key"
internal const val nonce: String = "nonce"
internal const val signatureMethod: String = "signature_method"
internal const val timestamp: String = "timestamp"
internal const val version: String = "version"
internal const val instanceId: String = "instance_id"
internal const val signature: String = "signature"
