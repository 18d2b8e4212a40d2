/*
 * Single shared ErrorState instance with no fields, so equality is identity.
 */
package com.melvero.mca.go.send2tv.models

object CanNotPlayLiveEndTimeBeforeNow: ErrorState()
