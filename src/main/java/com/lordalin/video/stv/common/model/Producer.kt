/*
 * Producer record with every field nullable, including nested Icon and Logo.
 */
package com.lordalin.video.stv.common.model

data class Producer(
    val icon: Icon?,
    val id: String?,
    val logo: Logo?,
    val name: String?,
    val type: String?
)
