/*
 * Compares two items by download creation date, casting each to PlayableItem, so any other type
 * throws; a missing date orders first.
 */
package app.downloads

import com.melvero.mca.gvpclient.model.app.PlayableItem

internal class CreatedDateComparatorB<T> : java.util.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as PlayableItem).downloadItemInfo?.createdDate, (o2 as PlayableItem).downloadItemInfo?.createdDate)
    }
}
