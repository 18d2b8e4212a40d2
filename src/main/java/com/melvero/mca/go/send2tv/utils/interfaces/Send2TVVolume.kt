/*
 * Exposes volume as an RxJava Observable of integer levels.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

import io.reactivex.Observable

interface Send2TVVolume {
    val volumeState: Observable<Int>
}
