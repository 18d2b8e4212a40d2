/*
 * Turns an optional remote type into a CC flag; an absent type counts as false.
 */
package com.melvero.mca.go.send2tv.usecases

import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.isCC
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

internal fun isCC(remoteTypeOpt: Option<RemoteType>): Boolean {
    return when(remoteTypeOpt) {
        is Some -> remoteTypeOpt.t.isCC()
        is None -> false
    }
}
