/*
 * Suspending callable contract that returns a Boolean when invoked like a function.
 */
package home.zone2

interface HasHomeZoneUseCase {
    suspend operator fun invoke(): Boolean
}
