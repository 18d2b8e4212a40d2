/*
 * Generic contract for a suspending, argument-free use case that may return null.
 */
package com.melvero.mca.go.common.usecases

interface UseCase<T : Any> {
    suspend operator fun invoke(): T?
}
