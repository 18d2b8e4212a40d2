/*
 * A suspending, callable action whose single invocation yields a LandingResult.
 */
package login

interface InitializationAction {
    suspend operator fun invoke(): LandingResult
}
