/*
 * Holds an audio and subtitle language pair read from the AUDIO and SUBTITLE keys. Equality is
 * value-based, so two orders with the same strings compare and hash equal.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageOrder implements Serializable {

    @JsonProperty("AUDIO")
    @Key("AUDIO")
    public String audio;
    @JsonProperty("SUBTITLE")
    @Key("SUBTITLE")
    public String subtitle;

    public LanguageOrder() {

    }

    public LanguageOrder(String audio, String subtitle) {
        this.audio = audio;
        this.subtitle = subtitle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a LanguageOrder. Objects.equals treats two null fields as equal.
        if (object == null || LanguageOrder.class != object.getClass()) return false;
        LanguageOrder that = (LanguageOrder) object;
        return Objects.equals(audio, that.audio) && Objects.equals(subtitle, that.subtitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(audio, subtitle);
    }

    @Override
    public String toString() {
        return "LanguageOrder [ audio=" + audio + ", subtitle=" + subtitle  + "]";
    }
}
