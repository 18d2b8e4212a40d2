package com.melvero.mca.go.common.usecases

/**
 * The default [UseCaseMarker] implementation.
 */
class DefaultUseCaseMarker : UseCaseMarker
