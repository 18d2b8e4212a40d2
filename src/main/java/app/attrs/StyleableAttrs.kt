package app.attrs

import ar.onvideo.R

/**
 * The styleable attribute arrays that the custom views read, in the index order their readers use.
 */
object StyleableAttrs {
    @JvmField val auraButtonAttrs: IntArray = R.styleable.AuraButton
    @JvmField val profileSelectorHeaderAttrs: IntArray = R.styleable.ProfileSelectorHeader
    @JvmField val GridRecyclerView: IntArray = R.styleable.GridRecyclerView
    @JvmField val PayTVTextInputLayout: IntArray = R.styleable.PayTVTextInputLayout
}
