/*
 * Holds the Aura section: API key, token URL, DirectLine URL, channel id and privacy policy. Each
 * is a plain string read from its upper-case key and is null when absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Aura
{

    @JsonProperty("AURA_API_KEY")
    @Key("AURA_API_KEY")
    public String apiKey;

    @JsonProperty("AURA_TOKEN_URL")
    @Key("AURA_TOKEN_URL")
    public String tokenUrl;

    /** The bot's DirectLine endpoint; the Bot Framework's public one when unset. */
    @JsonProperty("AURA_DIRECTLINE_URL")
    @Key("AURA_DIRECTLINE_URL")
    public String directLineUrl;

    @JsonProperty("AURA_CHANNEL_ID")
    @Key("AURA_CHANNEL_ID")
    public String channelId;

    @JsonProperty("PRIVACY_POLICY")
    @Key("PRIVACY_POLICY")
    public String privacyPolicy;

    @Override
    public String toString()
    {
        // Prints only the API key, token URL and privacy policy; the DirectLine URL and channel id
        // are left out of the text.
        return "Aura [ " +
                "apiKey=" + apiKey +
                ", tokenUrl=" + tokenUrl +
                ", privacyPolicy=" + privacyPolicy
                + "]";
    }
}
