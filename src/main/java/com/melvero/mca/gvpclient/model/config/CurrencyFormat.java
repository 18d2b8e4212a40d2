package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * CURRENCY_FORMAT of the GENERAL section: the price pattern and its separators.
 */
public class CurrencyFormat {

    @Key("CURRENCY_FORMAT")
    public String currencyFormat;

    @Key("DECIMAL_SEPARATOR")
    public String decimalSeparator;

    @Key("MILLAR_SEPARATOR")
    public String millarSeparator;

    @Key("USE_OF_DECIMALS")
    public boolean useOfDecimals;
}
