/*
 * Adapter that shows a list of devices in a RecyclerView, each row with a name and a type icon.
 * Assigning a new list to devices diffs it against the previous list and sends the changes to the
 * adapter, so the caller never calls notify methods itself. Rows forward clicks to the listener
 * only while canUnregister is true. That flag is read twice: once when a holder is created and
 * again on every bind.
 */
package devices.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setDeviceIcon
import app.ui.binding.ItemDeviceBinding
import com.melvero.mca.gvpclient.model.Device
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class DeviceListAdapter(private val listener: (Device) -> Unit) :
    RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

    /**
     * Only reassigning this property notifies the adapter. Mutating the held list in place runs no
     * diff.
     */
    var devices by DevicesObservable(emptyList(), this)

    // Dispatches every change of the device list to the adapter through DiffUtil
    private class DevicesObservable(
        initialValue: List<Device>,
        private val adapter: DeviceListAdapter,
    ) : ObservableProperty<List<Device>>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<Device>,
            newValue: List<Device>
        ) {
            // The diff runs synchronously on the thread that assigned the list, so that thread
            // should be the main thread before dispatchUpdatesTo touches the adapter.
            DiffUtil.calculateDiff(DeviceDiffCallback(oldValue, newValue))
                .dispatchUpdatesTo(adapter)
        }

        private class DeviceDiffCallback(
            private val oldList: List<Device>,
            private val newList: List<Device>
        ) : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = oldList[oldItemPosition]
                val new = newList[newItemPosition]
                // Identity is deviceId alone. A device whose name changes under the same id
                // becomes a change update rather than a remove plus an insert.
                return old.deviceId == new.deviceId
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val old = oldList[oldItemPosition]
                val new = newList[newItemPosition]
                // Full equality decides whether a row with the same id is redrawn.
                return old == new
            }
        }
    }

    /**
     * Changing this flag does not rebind existing rows on its own. It takes effect for a row at
     * its next bind.
     */
    internal var canUnregister: Boolean = true

    override fun getItemCount() = devices.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.bind(device)
        // Re-applies the current flag after bind(). A recycled holder keeps the flag value from
        // when it was created, which may be stale.
        ItemDeviceBinding.bind(holder.itemView).deviceNameText.isEnabled = canUnregister
        // The click handler captures the device bound here and checks canUnregister again at click
        // time, so a later flag change blocks clicks even without a rebind.
        holder.itemView.setOnClickListener {
            if (canUnregister) {
                listener.invoke(device)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return DeviceViewHolder(
            binding = ItemDeviceBinding.inflate(
                layoutInflater,
                parent,
                false
            ),
            canUnregisterDevicesPerDevice = canUnregister
        )
    }

    internal class DeviceViewHolder(
        private val binding: ItemDeviceBinding,
        private val canUnregisterDevicesPerDevice: Boolean
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(device: Device) {
            binding.deviceNameText.isEnabled = canUnregisterDevicesPerDevice
            binding.deviceNameText.text = device.friendlyName
            with(binding.deviceIconImage) {
                setDeviceIcon(device.deviceTypeId)
            }
        }
    }
}
