/*
 * Makes guidance panels use the device-registration step layout instead of the default one.
 */
package com.lordalin.video.stv.guidedstep.base

import androidx.leanback.widget.GuidanceStylist
import ar.onvideo.R

class DeviceRegistrationStylist : GuidanceStylist() {
    override fun onProvideLayoutId(): Int {
        return R.layout.fragment_device_registration_step
    }
}
