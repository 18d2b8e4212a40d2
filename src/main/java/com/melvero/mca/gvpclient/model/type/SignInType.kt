/*
 * Sign-in modes, internal to the module and with no numeric codes.
 */
package com.melvero.mca.gvpclient.model.type

internal enum class SignInType {
    SIGN_IN_AS_USER,
    SIGN_IN_AS_ANONYMOUS,
    SIGN_IN_TRUSTED_DEVICE,
    SIGN_IN_AUTOLOGIN,
    RENEW_TOKEN
}
