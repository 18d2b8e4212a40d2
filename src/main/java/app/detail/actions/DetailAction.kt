/*
 * Closed set of actions a detail screen can list, which DetailActionAdapter turns into titled rows
 * through an exhaustive when.
 */
package app.detail.actions

sealed class DetailAction {
    /**
     * This is not a data class, so two instances with equal resume are still unequal under ==.
     */
    class PlayWithResumeAction(val resume: Int = 0) : DetailAction()
    /** Play from the options flow (the Aura detail dialogs), beside play-with-resume. */
    object PlayAction : DetailAction()
    object TrailerAction : DetailAction()
    object ExternalCatchupAction : DetailAction()
    object DetailsAction : DetailAction()
    object ShareAction : DetailAction()
    class PlayLiveChannelAction(val liveChannelTitle: String) : DetailAction()
    object HomeNetworkAction : DetailAction()

    object RepriseAction : DetailAction()
    object AddFavoriteAction : DetailAction()
    object RemoveFavoriteAction : DetailAction()
}
