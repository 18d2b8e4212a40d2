/*
 * Holds one default-configured Gson, created on the object's first access.
 */
package app.extensions

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonHolder {
    val gson: Gson = GsonBuilder().create()
}
