/*
 * Orders items by download creation date; both arguments must be PlayableItem or the cast throws,
 * and null dates sort first.
 */
package app.downloads

import com.melvero.mca.gvpclient.model.app.PlayableItem

internal class CreatedDateComparatorA<T> : java.util.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as PlayableItem).downloadItemInfo?.createdDate, (o2 as PlayableItem).downloadItemInfo?.createdDate)
    }
}
