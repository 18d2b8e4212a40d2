/*
 * Process-wide object with no members or state.
 */
package com.lordalin.video.stv

object Singleton {

}
