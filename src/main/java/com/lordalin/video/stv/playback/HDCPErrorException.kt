/*
 * Declares an IOException subtype that wraps the given exception as its cause.
 */
package com.lordalin.video.stv.playback

import java.io.IOException

class HDCPErrorException(exception: Exception) : IOException(exception)
