/*
 * Shows a filtered list of discovered display devices in a RecyclerView and reports taps on them.
 * In init, the adapter observes the given LiveData for the lifecycle owner. Each emission is
 * assigned to discoverList, whose setter filters it with condition, reports through isEmptyList
 * whether anything is left, and redraws every row. Each row shows the device name and an icon
 * chosen from its type and manufacturer, and sends taps to onDeviceClicked.
 */
package com.melvero.mca.go.send2tv.ui.discover

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.melvero.mca.go.send2tv.R
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.Send2TVDisplayDevice
import com.melvero.mca.go.send2tv.ui.common.inflate
import com.melvero.mca.go.send2tv.ui.common.setDeviceIcon

internal class Send2TVDiscoverAdapter(
    lifecycleOwner: LifecycleOwner,
    listener: LiveData<List<Send2TVDisplayDevice>>,
    private val condition: Send2TVDisplayDevice.() -> Boolean,
    private var isEmptyList: (Boolean) -> Unit,
    private var onDeviceClicked: (Send2TVDisplayDevice) -> Unit
) :
    RecyclerView.Adapter<Send2TVDiscoverAdapter.S2TVDiscoverViewHolder>() {

    // Only devices accepted by [condition] are kept; assigning notifies the empty-state callback
    var discoverList: List<Send2TVDisplayDevice> = emptyList()
        set(value) {
            // The filtered list is what gets stored, so item count and binding see only accepted
            // devices; for example, 3 emitted devices with 1 matching gives 1 row.
            field = value.filter(condition)
            // Called on every assignment, even when emptiness has not changed since the last one.
            isEmptyList(field.isEmpty())
            // Always a full refresh with no diffing, so every visible row is rebound.
            notifyDataSetChanged()
        }

    init {
        // Observation is tied to lifecycleOwner, so updates arrive only while it is active and
        // stop once it is destroyed.
        listener.observe(lifecycleOwner) {
            Send2TVLog.d("value $it")
            // A null emission is treated as an empty list, so isEmptyList receives true.
            discoverList = it ?: emptyList()
        }
    }

    inner class S2TVDiscoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val deviceName: TextView = itemView.findViewById(R.id.tv_device_name)
        private val deviceIcon: ImageView = itemView.findViewById(R.id.iv_device_icon)

        fun bind(device: Send2TVDisplayDevice) {
            with(itemView) {
                deviceName.text = device.name
                deviceIcon.setDeviceIcon(
                    type = device.type,
                    manufacturer = device.manufacturer
                )
                // The listener is replaced on every bind, so a recycled row reports the device it
                // currently shows.
                setOnClickListener { onDeviceClicked(device) }
            }
        }
    }

    override fun getItemCount(): Int = discoverList.size

    override fun onBindViewHolder(holder: S2TVDiscoverViewHolder, position: Int) {
        holder.bind(discoverList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): S2TVDiscoverViewHolder =
        S2TVDiscoverViewHolder(parent.inflate(R.layout.item_s2tv_discover_device))
}
