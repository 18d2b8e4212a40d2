/*
 * Pairs a list of audio streams with a list of subtitle streams.
 */
package com.lordalin.video.stv.common.model

data class Streams (
    val audioStreams: List<Audio>,
    val subtitleStreams: List<Subtitle>
)
