/*
 * Loads trusted devices into a list state and reports outcomes as a separate message, both exposed
 * as read-only StateFlows. Every fetch goes through getTrustedDevices, which keeps devices of the
 * managed type ids, caches them in trustedDevices and picks AllDevices, NDevices or Empty from the
 * display cap. A successful register or remove reruns that fetch, except remove-all when the cap
 * is 0. A failure only sets a message. The cap and type lambdas are re-read on each use, so
 * changes take effect on the next fetch.
 */
package account

import com.melvero.mca.gvpclient.model.Device
import app.log2.PayTvLogger
import app.tuple.Result
import registration.GetTrustedDevicesUseCase
import registration.IsDeviceRegisteredUseCase
import registration.LinkDeviceUseCase
import registration.RegisterPasskeyUseCase
import viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DevicesPreferenceViewModel(
    private val maxTrustedDevicesShown: () -> Int?,
    val canUnregisterDevicesPerDevice: () -> Boolean,
    private val deviceTypeManegedList: () -> List<Int>,
    private val getAllTrustedDeviceUseCase: GetTrustedDevicesUseCase,
    private val confirmRegisterTrustedDeviceUseCase: RegisterPasskeyUseCase,
    private val removeTrustedDeviceUseCase: LinkDeviceUseCase,
    private val removeAllTrustedDeviceUseCase: IsDeviceRegisteredUseCase
) : BaseViewModel() {

    /**
     * Starts Empty, so with a cap of 0 the init block's assignment leaves the value unchanged and
     * nothing new is emitted.
     */
    private val mutableDevicesState = MutableStateFlow<DevicesState>(DevicesState.Empty)
    val devicesState = mutableDevicesState.asStateFlow()

    private val mutableMessageState = MutableStateFlow<DeviceMessage>(DeviceMessage.Loading)
    val message = mutableMessageState.asStateFlow()

    /**
     * Holds the last filtered list, not the capped one; cleared when a fetch fails.
     */
    private var trustedDevices: List<Device> = listOf()

    init {
        launch {
            // A cap of 0 never calls the fetch use case; the list simply stays Empty.
            if (maxTrustedDevicesShown() == 0) {
                mutableDevicesState.value = DevicesState.Empty
            } else {
                getTrustedDevices()
            }
        }
    }

    private suspend fun getTrustedDevices() {
        when (val result = getAllTrustedDeviceUseCase()) {
            is Result.Success -> {
                val trustedDevicesList = result.value
                PayTvLogger.i { "Devices = $trustedDevicesList" }

                // With managed ids [1, 2], devices of types 1 and 3 leave only the type-1 device.
                trustedDevices = trustedDevicesList.devices.filter {
                    deviceTypeManegedList().contains(it.deviceTypeId)
                }

                // With a null cap every filtered device is shown as AllDevices and 0 gives Empty;
                // with a cap of 3 and five filtered devices the result is NDevices holding the
                // first three.
                mutableDevicesState.value = when (maxTrustedDevicesShown()) {
                    null -> DevicesState.AllDevices(
                        trustedDevices,
                        canUnregisterDevicesPerDevice()
                    )
                    0 -> DevicesState.Empty
                    else -> {
                        DevicesState.NDevices(
                            maxTrustedDevicesShown()?.let {
                                trustedDevices.take(it)
                            } ?: trustedDevices,
                            canUnregisterDevicesPerDevice()
                        )
                    }
                }
            }
            is Result.Failure -> {
                val exception = result.error
                PayTvLogger.i { "Error result message is ${exception.message}" }
                // devicesState keeps whatever it held before; only the cache and the message
                // change.
                trustedDevices = listOf()
                mutableMessageState.value = DeviceMessage.LoadFailed
            }
        }
    }


    private suspend fun registerDevice(
        challenge: String,
        friendlyName: String,
    ) {

        when (val result = confirmRegisterTrustedDeviceUseCase.registerPasskey(challenge, friendlyName)) {
            is Result.Success -> {
                PayTvLogger.i { "Result.Success: ${result.value}" }

                // A Success carrying false is still a rejected registration and maps to
                // RegisterFailed.
                if (result.value)
                {
                    mutableMessageState.value = DeviceMessage.RegisterSucceeded
                    // Runs after the message is set, so a failing reload replaces
                    // RegisterSucceeded with LoadFailed.
                    getTrustedDevices()
                }
                else
                {
                    mutableMessageState.value = DeviceMessage.RegisterFailed
                }
            }
            is Result.Failure -> {
                val exception = result.error
                PayTvLogger.i { "registerDevice Failure : ${exception.message}" }

                when (exception.throwableCode) {
                    11,
                    15 ->
                    {
                        mutableMessageState.value = DeviceMessage.ChallengeExpired
                    }

                    400 ->
                    {
                        mutableMessageState.value = DeviceMessage.InvalidRequest
                    }

                    else ->
                    {
                        mutableMessageState.value = DeviceMessage.RegisterFailed
                    }
                }
            }
        }
    }

    /**
     * A StateFlow skips a value equal to its current one, so resetting to Loading lets a repeated
     * outcome, such as RegisterFailed twice in a row, be emitted again.
     */
    fun showLoading(){
        mutableMessageState.value = DeviceMessage.Loading
    }

    fun registerTrustedDevice(nonce: String?, deviceFriendlyName: String?) {
        // If either argument is null, nothing happens: no coroutine starts and no message is set.
        if (nonce != null && deviceFriendlyName != null)
        {
         launch { registerDevice( nonce, deviceFriendlyName) }
        }
    }

    fun removeAllDevices() {
        launch {
            when (val result = removeAllTrustedDeviceUseCase()) {
                is Result.Success -> {
                    val removeSuccessful = result.value
                    PayTvLogger.i { "Result.Success $removeSuccessful" }
                    if (removeSuccessful) {
                        // With a cap of 0 no list is shown, so a message is set in place of a
                        // refetch.
                        if (maxTrustedDevicesShown() == 0) {
                            mutableMessageState.value = DeviceMessage.RemoveAllDone
                        } else {
                            getTrustedDevices()
                        }
                    }
                }
                is Result.Failure -> {
                    val exception = result.error
                    PayTvLogger.i { "Failure result message is ${exception.message}" }
                    mutableMessageState.value = DeviceMessage.RemoveAllDone
                }
            }
        }
    }

    fun removeDevice(device: Device) {
        launch {
            // The type id is turned into a string by the template, and a null deviceId is sent as
            // an empty string.
            when (val result = removeTrustedDeviceUseCase.linkDevice(
                "${device.deviceTypeId}",
                device.deviceId ?: ""
            )) {
                is Result.Success -> {
                    val removeSuccessful = result.value
                    PayTvLogger.i { "Result.Success $removeSuccessful" }
                    // Success with true reloads the list, while success with false sets
                    // RemoveDeviceDone, the same as a failure.
                    if (removeSuccessful)
                        getTrustedDevices()
                    else
                        mutableMessageState.value = DeviceMessage.RemoveDeviceDone
                }
                is Result.Failure -> {
                    val exception = result.error
                    PayTvLogger.i { "Failure result message is ${exception.message}" }
                    mutableMessageState.value = DeviceMessage.RemoveDeviceDone
                }
            }
        }
    }
}
