package com.melvero.mca.go.send2tv.utils.error

import jt.c_2

interface Send2TVError {
	/**
	 * Stream of failures; ErrorObserver.observeError passes each one on.
	 */
	val error: c_2<Throwable>
}
