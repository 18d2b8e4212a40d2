/*
 * Plain id and name pair for a genre, with fields exposed to Java.
 */
package com.melvero.mca.gvpclient.model.app

data class Genre(@JvmField var id: Long, @JvmField var name: String)
