/*
 * Closed set of launch outcomes: fixed screens as singletons, plus version cases carrying a flag.
 */
package com.lordalin.video.stv.launcher.model

sealed class LauncherState {
    object NoConnection : LauncherState()

    object FtuState : LauncherState()

    object LoginState : LauncherState()

    data class InitializationOK(val showVersionToast: Boolean) : LauncherState()

    data class VersionWarning(val isSystemIncompatible: Boolean) : LauncherState()
}
