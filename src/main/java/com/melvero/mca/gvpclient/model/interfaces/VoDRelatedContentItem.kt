package com.melvero.mca.gvpclient.model.interfaces

import com.melvero.mca.gvpclient.model.type.MovieType

/**
 * A VoD item that related contents are looked up for, by its kind and genres.
 */
interface VoDRelatedContentItem : Item {
    val movieType: MovieType
    val genres: List<String>
}
