/*
 * Sorts by downloadItemInfo createdDate after casting both values to PlayableItem; compareValues
 * ranks a null date below any real date.
 */
package app.downloads

import com.melvero.mca.gvpclient.model.app.PlayableItem

internal class CreatedDateComparatorC<T> : java.util.Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as PlayableItem).downloadItemInfo?.createdDate, (o2 as PlayableItem).downloadItemInfo?.createdDate)
    }
}
