package com.melvero.mca.go.send2tv.utils.player

import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.isSTB
import app.tuple.f_2
import app.tuple.g_2
import app.tuple.j_2

// An empty value is never an STB; a present one is checked by its remote type
private fun g_2<RemoteType>.isSTB(): Boolean = when (this) {
    is f_2 -> false
    is j_2 -> (g() as RemoteType).isSTB()
}
