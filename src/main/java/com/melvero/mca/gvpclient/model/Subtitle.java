/*
 * Subtitle track model that can be parsed from JSON, built through its constructors or converted
 * from a QuadezoContent entry, and that implements Serializable.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContent;

import java.io.Serializable;

public class Subtitle implements Serializable {

    @Key("Extension")
    public String extension;

    @Key("ID")
    public long id;

    @Key("Language")
    public Language language;

    @Key("URL")
    public String url;

    public Subtitle() {
    }

    /**
     * This and the next constructor reuse the subtitle id as the id of the new Language, passing
     * the code and, in the next one, the isoCode.
     */
    public Subtitle(int id, String code) {
        this.id = id;
        language = new Language(id, code);
    }

    public Subtitle(int id, String code, String isoCode) {
        this.id = id;
        language = new Language(id, code, isoCode);
    }

    public Subtitle(long id, Language language) {
        // Leaves extension and url null.
        this(id, language, null, null);
    }

    public Subtitle(long id, Language language, String extension, String url) {
        this.id = id;
        this.language = language;
        this.extension = extension;
        this.url = url;
    }

    public static Subtitle getSubtitle(QuadezoContent quadezoItem) {
        Subtitle subtitle = null;
        // Returns null when the item or its pid is missing. Otherwise pid is parsed as the numeric
        // id, the item's title becomes the extension, and its shortDescription becomes the
        // language title.
        if (quadezoItem != null && quadezoItem.pid != null) {
            subtitle = new Subtitle();
            subtitle.id = QueryStrings.parseLong(quadezoItem.pid);
            subtitle.extension = quadezoItem.title;
            subtitle.url = quadezoItem.url;
            subtitle.language = new Language();
            subtitle.language.code = quadezoItem.languageCode;
            subtitle.language.isoCode = quadezoItem.isoLanguageCode;
            subtitle.language.title = quadezoItem.shortDescription;
        }
        return subtitle;
    }

    @Override
    public String toString() {
        return "Subtitle [id=" + id + ", language=" + language + "]";
    }
}
