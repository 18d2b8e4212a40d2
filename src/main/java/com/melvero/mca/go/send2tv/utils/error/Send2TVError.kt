/*
 * Declares one Observable through which errors are delivered as Throwables.
 */
package com.melvero.mca.go.send2tv.utils.error

import io.reactivex.Observable

interface Send2TVError {
	val error: Observable<Throwable>
}
