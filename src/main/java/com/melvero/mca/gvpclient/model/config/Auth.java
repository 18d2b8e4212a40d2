/*
 * Holds the authentication type read from AUTH_TYPE.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Auth
{
    private final int UNDEFINED = -1;
    @JsonProperty("AUTH_TYPE")
    @Key("AUTH_TYPE")
    public int authType;

    /**
     * Parsers create the object through this no-arg constructor before setting fields, so authType
     * stays -1 when the key is absent.
     */
    public Auth(){
        this.authType = UNDEFINED;
    }


    @Override
    public String toString()
    {
        return "Auth [ " +
                "authType=" + authType +
                "]";
    }
}
