/*
 * Binds how prices are written: the pattern, the two separators, and whether decimals are used,
 * under the same keys for Jackson and the Google HTTP client parser.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * CURRENCY_FORMAT of the GENERAL section: the price pattern and its separators.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrencyFormat {

    @JsonProperty("CURRENCY_FORMAT")
    @Key("CURRENCY_FORMAT")
    public String currencyFormat;

    @JsonProperty("DECIMAL_SEPARATOR")
    @Key("DECIMAL_SEPARATOR")
    public String decimalSeparator;

    @JsonProperty("MILLAR_SEPARATOR")
    @Key("MILLAR_SEPARATOR")
    public String millarSeparator;

    /**
     * This is a primitive, so it is false when the key is absent, while the string fields stay
     * null.
     */
    @JsonProperty("USE_OF_DECIMALS")
    @Key("USE_OF_DECIMALS")
    public boolean useOfDecimals;
}
