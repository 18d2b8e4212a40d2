/*
 * Holds the nonce and authorization URL returned when an OIDC sign-in is built, mapped by @Key.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class BuildOidcAuthResponse implements Serializable {
    @Key("nonce")
    public String nonce;
    @Key("authUrl")
    public String authUrl;
}
