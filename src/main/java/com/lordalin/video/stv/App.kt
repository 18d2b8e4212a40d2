/*
 * Concrete application class; it adds nothing, so all startup behaviour comes from
 * BaseApplication.
 */
package com.lordalin.video.stv

class App : BaseApplication() {

    companion object {
    }
}
