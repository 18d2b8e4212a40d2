package app.related

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.interfaces.Item

class LiveCoverItem(val model: LiveSchedule,
                    val logo: LiveChannel?) : Item {
    /**
     * The id always comes from the schedule, never from the logo channel; setting it does nothing,
     * since the id is derived from model and cannot be overwritten.
     */
    override var id: Long
        get() = model.id
        set(_) {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveCoverItem) return false

        if (model != other.model) return false
        if (logo != other.logo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        // A null logo hashes as 0, so it stays consistent with equals.
        result = 31 * result + logo.hashCode()
        return result
    }

    override fun toString(): String {
        return "LiveCoverItem(model=$model, logo=$logo)"
    }
}
