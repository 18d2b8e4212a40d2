/*
 * Describes a language by id, title, code and ISO code. It is filled from JSON under @Key, or
 * built in code through constructors that take some or all of those fields. It is Serializable, so
 * it can be stored or passed in serialized form.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class Language implements Serializable {
    @Key( "ID" )
    public long id;
    
    @Key( "Title" )
    public String title;
    
    @Key( "Code" )
    public String code;

    /**
     * The JSON key is spelled "Isocode", with a lowercase c, and must match the server exactly.
     */
    @Key("Isocode")
    public String isoCode;

    @Override
    public String toString() {
        return "Language [id=" + id + ", title=" + title + ", code=" + code + ", isoCode=" + isoCode + "]";
    }

    public Language() {
    }

    /**
     * Sets only id and code, leaving title and isoCode null. The int id widens to the long field.
     */
    public Language(int id, String code) {
        this.id = id;
        this.code = code;
    }

    /**
     * Like the two-argument form, but it also sets isoCode. The title stays null.
     */
    public Language(int id, String code, String isoCode) {
        this.id = id;
        this.code = code;
        this.isoCode = isoCode;
    }

    /**
     * The only constructor that takes a long id and sets all four fields.
     */
    public Language(long id, String code, String isoCode, String title) {
        this.id = id;
        this.code = code;
        this.isoCode = isoCode;
        this.title = title;
    }

}
