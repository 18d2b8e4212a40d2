/*
 * Closed set of stateless actions listed by PvrActionAdapter; each case is a singleton object, so
 * equality is identity and an exhaustive when needs one branch per case.
 */
package app.detail.actions

sealed class PvrAction {
    object Play : PvrAction()
    object Block : PvrAction()
    object Unblock : PvrAction()
    object Rec : PvrAction()
    object RecSeries : PvrAction()
    object RecSeason : PvrAction()
    object RecEpisode : PvrAction()
    object Cancel : PvrAction()
    object CancelSeries : PvrAction()
    object CancelEpisode : PvrAction()
    object Delete : PvrAction()
    object DeleteSeries : PvrAction()
    object DeleteEpisode : PvrAction()
    object Series : PvrAction()
    object Detail : PvrAction()
    object UnlockHomeZone : PvrAction()
}
