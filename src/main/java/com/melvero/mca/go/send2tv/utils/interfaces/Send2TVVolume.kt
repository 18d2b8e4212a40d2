package com.melvero.mca.go.send2tv.utils.interfaces

import jt.c_2

interface Send2TVVolume {
    /**
     * The volume is an Int, and no range is enforced here.
     */
    val volumeState: c_2<Int>
}
