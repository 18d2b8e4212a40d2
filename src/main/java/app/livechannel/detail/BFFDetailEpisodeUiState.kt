/*
 * Pairs an episode's cover content with the recording actions offered for it.
 */
package app.livechannel.detail

import app.detail.actions.PvrAction

import com.melvero.mca.gvpclient.model.app.CoverContent

data class BFFDetailEpisodeUiState(
    val coverContent: CoverContent,
    val actionList: List<PvrAction>,
)
