package app.player.viewmodel

internal class SeekToEndStep2 {
    suspend operator fun invoke(){}
}
