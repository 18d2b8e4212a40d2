/*
 * Holds the nonce and logout URL of an OIDC logout response, mapped by @Key.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class BuildOidcLogoutResponse {
    @Key("Nonce")
    public String nonce;

    @Key("LogoutUrl")
    public String logoutUrl;
}
