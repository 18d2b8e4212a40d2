/*
 * Converts quality labels by exact, case-sensitive comparison, so "hd" or "FULLHD" gives UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type

val QUALITY_HD = "HD"
val QUALITY_SD = "SD"
val QUALITY_LD = "LD"

fun String.toQualityType(): QualityType {
    return if (this == QUALITY_HD) QualityType.HD
    else if (this == QUALITY_SD) QualityType.SD
    else if (this == QUALITY_LD) QualityType.LD
    else QualityType.UNKNOWN
}
