/*
 * Invokable contract that yields whether binge watching is switched on.
 */
package player.usecases

interface BingeWatchingFlag {
    suspend operator fun invoke(): Boolean
}
