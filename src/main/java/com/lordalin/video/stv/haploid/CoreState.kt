/*
 * Fixed set of singleton states, so when-expressions over CoreState can be exhaustive.
 */
package com.lordalin.video.stv.haploid

sealed class CoreState {

    object Idle : CoreState()
    object Initialized : CoreState()
    object Failed : CoreState()

    object Loading : CoreState()
    object Ready : CoreState()
    object Stopped : CoreState()
    object Paused : CoreState()
}
