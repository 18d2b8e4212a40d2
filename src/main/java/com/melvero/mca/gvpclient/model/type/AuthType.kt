/*
 * Numbers authentication methods 1 to 4, with no reverse lookup.
 */
package com.melvero.mca.gvpclient.model.type

enum class AuthType (val value: Int) {
    LOGINUSERPASSWORD(1),
    TASA(2),
    MEUVIVO(3),
    OIDC(4);
}
