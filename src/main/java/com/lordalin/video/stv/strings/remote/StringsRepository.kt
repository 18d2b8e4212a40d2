/*
 * Defines how a caller sets the endpoint and then loads a country's strings from saved, remote or
 * bundled sources.
 */
package com.lordalin.video.stv.strings.remote

import android.content.Context

interface StringsRepository {

    fun setEndpoint(endpoint: String)

    suspend fun loadStrings(context: Context, country: String, sync: Boolean): Boolean

    suspend fun loadLocalResources(context: Context, country: String): Boolean

    fun loadSavedStrings(context: Context, country: String)

}
