/*
 * Launches a coroutine with an empty body in this scope and returns its Job.
 */
package com.melvero.mca.go.send2tv.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.emptyJob(): Job = launch {
    // Empty
}
