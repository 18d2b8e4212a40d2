/*
 * Loads the dependency modules on the first call only; later calls return at once.
 */
package com.melvero.mca.gvpclient

import com.melvero.mca.gvpclient.di.ModuleRegistry

public object ClientBootstrap {

    private var initialized = false

    public fun ensureInitialized() {
        if (initialized) return
        ModuleRegistry.initialize()
        initialized = true
    }
}
