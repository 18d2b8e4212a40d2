package app.downloads

import com.melvero.mca.gvpclient.model.app.PlayableItem

/** Find a [PlayableItem] by its [id]. Returns null when no item matches. */
fun List<PlayableItem>.findItemById(id: Long): PlayableItem? =
    firstOrNull { it.id == id }
