package com.melvero.mca.go.send2tv.utils.interfaces

/**
 * Use case that configure the SendToTV
 */
interface ConfigureUseCase {
	/**
	 * Operator invoke, so callers run it as useCase() from a coroutine.
	 */
	suspend operator fun invoke(): Boolean
}
