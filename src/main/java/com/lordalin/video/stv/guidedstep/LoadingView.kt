package com.lordalin.video.stv.guidedstep

/**
 * Interface to display or hide the Loading view
 */
interface LoadingView {

    /**
     * Show the loading View
     */
    fun showLoading()

    /**
     * Hide the loading View
     */
    fun hideLoading()
}
