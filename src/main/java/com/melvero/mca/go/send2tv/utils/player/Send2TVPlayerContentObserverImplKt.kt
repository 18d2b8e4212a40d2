package com.melvero.mca.go.send2tv.utils.player

import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.isSTB
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

// An empty value is never an STB; a present one is checked by its remote type
private fun Option<RemoteType>.isSTB(): Boolean = when (this) {
    is None -> false
    is Some -> (t as RemoteType).isSTB()
}
