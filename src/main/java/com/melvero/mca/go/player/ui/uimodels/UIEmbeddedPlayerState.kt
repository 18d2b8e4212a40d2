package com.melvero.mca.go.player.ui.uimodels

/**
 * State that PlayerFragment observes from PlayerViewModel; its handler reads no member yet.
 */
sealed class UIEmbeddedPlayerState
