/*
 * Closed set of states: Unknown, an Error with an optional title resource and message, or
 * OnTrustedDevice with a user id and a trusted-device id.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

sealed class DeviceIdState {
	object Unknown: DeviceIdState()
	data class Error (
		val titleRes: Int? = null,
		val message: String?,
	) : DeviceIdState()
	data class OnTrustedDevice(
		val userId: Long,
		val trustedDeviceId: String,
		val alreadyRegisteredByUser: Boolean = false
	) : DeviceIdState()
}
