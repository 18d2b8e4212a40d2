package metadata

import com.melvero.mca.gvpclient.model.app.PlayableItem

/*
 * Metadata with no description, actors or directors still needs to be loaded in full
 */
fun PlayableItem.isMetadataSparse(): Boolean = isSparseItem()

/**
 * A null description counts as empty. Any one field present makes the item not sparse.
 */
private fun PlayableItem.isSparseItem(): Boolean =
    description.isNullOrEmpty() && actors.isEmpty() && directors.isEmpty()
