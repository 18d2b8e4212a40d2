package playlist

/** The playlist screen's loader. */
sealed class PlaylistActionEvent {
    object ShowLoading : PlaylistActionEvent()
    object HideLoader : PlaylistActionEvent()
}
