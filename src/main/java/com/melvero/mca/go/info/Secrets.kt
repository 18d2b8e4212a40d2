/*
 * Loads the native library vomca when the class initializes, then exposes a native call returning
 * a string for a package name.
 */
package com.melvero.mca.go.info

class Secrets {
    external fun getInfoJSON(packageName: String): String

    companion object {
        init {
            System.loadLibrary("vomca")
        }
    }
}
