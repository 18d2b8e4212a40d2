package app.player.viewmodel

internal class CancelCountDownStep1 {
    suspend operator fun invoke(){}
}
