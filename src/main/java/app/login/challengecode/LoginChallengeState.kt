/*
 * Lists every state of the challenge-code login screen, so a when over them can be exhaustive.
 */
package app.login.challengecode

sealed class LoginChallengeState {
    //General States
    object ExpiredState : LoginChallengeState()
    object UnknownErrorState : LoginChallengeState()
    object InitialState : LoginChallengeState()
    object SuccessState : LoginChallengeState()
    object IdleState : LoginChallengeState()

    //Validation States
    object InvalidChallengeState : LoginChallengeState()
    object InvalidCodeState : LoginChallengeState()
    object InvalidFriendlyNameState : LoginChallengeState()
}
