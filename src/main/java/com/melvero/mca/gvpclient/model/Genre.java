/*
 * Represents a genre by id and title. It is filled from JSON, or built in code from a raw id or
 * from a GenreType.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.GenreType;

public class Genre {
    @Key("ID")
    public long id;
    /**
     * The JSON "Title" key is stored in the field called name.
     */
    @Key("Title")
    public String name;

    public Genre(){}

    @Override
    public String toString() {
        return "Genre [ID=" + id + ", Title=" + name + "]";
    }

    public Genre(int id) {
        this.id = id;
    }

    /**
     * Takes the id from type.value(), leaving name null.
     */
    public Genre(GenreType type) {
        this.id = type.value();
    }
}
