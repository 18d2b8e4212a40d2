package com.melvero.mca.go.common.usecases

/**
 * A marker interface.
 */
interface UseCaseMarker
