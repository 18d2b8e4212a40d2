package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class Aura
{

    @Key("AURA_API_KEY")
    public String apiKey;

    @Key("AURA_TOKEN_URL")
    public String tokenUrl;

    @Key("AURA_CHANNEL_ID")
    public String channelId;

    /**
     * PRIVACY_POLICY is also a key in DefaultSettings. Each section holds its own value.
     */
    @Key("PRIVACY_POLICY")
    public String privacyPolicy;

    @Override
    public String toString()
    {
        return "Aura [ " +
                "apiKey=" + apiKey +
                ", tokenUrl=" + tokenUrl +
                ", privacyPolicy=" + privacyPolicy
                + "]";
    }
}
