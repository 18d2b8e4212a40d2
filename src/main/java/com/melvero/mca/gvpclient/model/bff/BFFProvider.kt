/*
 * Holds a provider's optional image, its only field, from the BFF.
 */
package com.melvero.mca.gvpclient.model.bff

data class BFFProvider(
        val image: BFFImage?)
