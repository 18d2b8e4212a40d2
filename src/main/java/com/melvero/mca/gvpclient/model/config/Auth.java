package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class Auth
{
    private final int UNDEFINED = -1;
    @Key("AUTH_TYPE")
    public int authType;

    /**
     * Sets -1 before parsing, so authType stays -1 when AUTH_TYPE is absent.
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
