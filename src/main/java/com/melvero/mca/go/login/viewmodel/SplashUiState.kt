/*
 * The states SplashActivity reacts to. Two carry data: a permission list to request, and an
 * error's title and message. Each other state is a singleton object.
 */
package com.melvero.mca.go.login.viewmodel

/**
 * What SplashActivity shows; Idle keeps the loading view up.
 */
sealed class SplashUiState {
    object Idle : SplashUiState()
    class PermissionsRequired(val permissions: List<String>) : SplashUiState()
    object RetryRequired : SplashUiState()
    object ProfileError : SplashUiState()
    object ProfileSelectorError : SplashUiState()
    class ErrorMessage(val title: Int, val message: String) : SplashUiState()
    object NoNetwork : SplashUiState()
    object Geoblocked : SplashUiState()
    object IncompatibleDevice : SplashUiState()
    object MandatoryUpdate : SplashUiState()
    object DrmError : SplashUiState()
}
