/*
 * Holds a producer's id, title and optional image from the BFF.
 */
package com.melvero.mca.gvpclient.model.bff

data class BFFProducer(
        val pid: String,
        val title: String,
        val image: BFFImage?)
