/*
 * Holds profiles for display, with modify and add-more flags that both default to false.
 */
package app.ui

import com.melvero.mca.gvpclient.model.app.Profile

data class UIProfileList(
    val profileList: List<Profile>,
    val isModify: Boolean = false,
    val canAddMoreItems: Boolean = false
)
