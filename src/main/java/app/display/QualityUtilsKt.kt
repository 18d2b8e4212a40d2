/*
 * Finds the index of the video with the lowest quality value that is at least HD, keeping the
 * first on ties. An empty list gives -2 and a list without HD gives -1.
 */
package app.display

import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.QualityType

fun List<Video>.indexOfBestQuality(): Int {
    if (isEmpty()) return -2
    var lastQuality = QualityType.UNKNOWN.value
    var leastIndex = -1
    for (index in indices) {
        val quality = this[index].qualityType.value
        // lowest quality in the list that is still at least HD
        if (quality >= QualityType.HD.value && (lastQuality == QualityType.UNKNOWN.value || quality < lastQuality)) {
            leastIndex = index
            lastQuality = quality
        }
    }
    return leastIndex
}
