package app.epg

/** What a guide header asks of the screen: open channel management. */
sealed class ChannelManagementAction {
    object ManageChannels : ChannelManagementAction()
}
