/*
 * Three catalog kinds, carrying no code beyond their names and ordinals.
 */
package com.melvero.mca.gvpclient.model.type

enum class CatalogType {
    DEFAULT,
    COMPLEX_COLLECTION,
    VIDEO_PLAYLIST
}
