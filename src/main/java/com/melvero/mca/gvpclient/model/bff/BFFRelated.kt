/*
 * Holds one related item read from JSON by Jackson; unknown properties are ignored, so extra
 * fields do not fail parsing.
 */
package com.melvero.mca.gvpclient.model.bff

import app.util.parsePid
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.CommercializationType

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFRelated(
    val pid: String,
    val title: String,
    val image: BFFImage?,
    val releaseDate: Long,
    val producer: BFFProducer?,
    val uxReference: String?,
    val trackId: String?,
    val rights: BFFRight,
    val commercializationType: Int = CommercializationType.UNKNOWN.value,
    val duration: Int,
    val distributor: String = "",
    val triangles: BFFTriangles = BFFTriangles(),
    val externalCatchupUrl: String?,
    val isHomeBlocked: Boolean = false
): Item {
    /**
     * Set once at construction by parsing pid; being a var, it can later be changed apart from
     * pid.
     */
    override var id: Long = pid.parsePid()
}
