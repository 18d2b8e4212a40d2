/*
 * Declares an IOException subtype that carries no message or cause.
 */
package com.lordalin.video.stv.playback

import java.io.IOException

class DRMErrorException : IOException()
