/*
 * Pairing stages the send-to-TV button shows, from unpaired through pairing to paired.
 */
package com.melvero.mca.go.send2tv.models

enum class Send2TVButtonStatus {
    NOT_PAIRED,
    PAIRING,
    PAIRED
}
