package app.player.viewmodel

internal class ChannelSelectedStep2 {
    suspend operator fun invoke(){}
}
