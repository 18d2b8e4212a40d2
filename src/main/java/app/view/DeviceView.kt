/*
 * View contract that shows a device or, when there is none, an empty state.
 */
package app.view

import com.melvero.mca.gvpclient.model.Device

interface DeviceView : BaseView {

    fun showDevice(device: Device)

    fun showEmpty()
}
