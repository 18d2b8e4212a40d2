package app.player.viewmodel

internal class ChannelSelectedEmbeddedStep2 {
    suspend operator fun invoke(){}
}
