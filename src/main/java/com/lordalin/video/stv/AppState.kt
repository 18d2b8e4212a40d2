/*
 * Holds process-wide state in memory: a token, the active, ready and debug flags, and an init
 * state that callers assign directly. Values start as an empty token, false flags and FIRST_TIME,
 * and nothing is persisted.
 */
package com.lordalin.video.stv

object AppState {
    private var token = ""
    private var active = false
    private var ready = false
    private var debug = false

    var initState = InitState.FIRST_TIME

    /**
     * Each call overwrites the stored token; getToken returns the latest value.
     */
    fun setVerimatrixToken(token: String) {
        this.token = token
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun getToken(): String = token

    fun isActive(): Boolean = active

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun isDebug(): Boolean = debug

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun isReady(): Boolean = ready

    enum class InitState {
        FIRST_TIME,
        INITIALIZED,
        INIT_NO_TOKEN
    }

}
