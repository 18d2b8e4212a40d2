/*
 * Registers a Cast device as a trusted device for the loaded user and turns the outcome into a
 * DeviceIdState. The call runs on the injected dispatcher: it loads the user, builds a device id,
 * calls registerDevice, then calls updateDevice on success or when the failure code selects it.
 * Other failure codes map directly to Error states. Both service calls send the sanitized friendly
 * name.
 */
package com.melvero.mca.go.send2tv.usecases

import account2.AccountService
import ar.onvideo.R
import app.error.ApiException
import app.localization.LocalizedText
import app.tuple.Result
import app.user.UserRepository
import app.util.NameSanitizer
import com.google.android.gms.cast.CastDevice
import com.melvero.mca.go.send2tv.utils.interfaces.DeviceIdState
import com.melvero.mca.go.send2tv.utils.interfaces.RegisterTrustedDevice
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent

class Send2TVRegisterTrustedDevice(
  private val userRepository: UserRepository,
  private val registrationRepository: AccountService,
  private val ioDispatcher: CoroutineContext,
) : RegisterTrustedDevice, KoinComponent {

  override suspend operator fun invoke(castDevice: CastDevice, deviceType: String): DeviceIdState {
    // Everything, including the user lookup, runs inside ioDispatcher, so callers may invoke this
    // from the main thread.
    return withContext(ioDispatcher) {
      val user = userRepository.loadUser()
      // With no stored user, no service call is made.
      if (user == null) {
        DeviceIdState.Error(message = "No  user")
      } else {
        val userId = user.id
        // The id joins the user id and the Cast device id, e.g. userId 42 and deviceId "abc" give
        // "42-abc".
        val deviceId = createDeviceId(castDevice, userId)
        when (val result = executeRegisterTrustedDevice(castDevice, deviceType, deviceId, userId)) {
          is Result.Success -> {
            // Even a successful registration is followed by updateDevice, so the returned state
            // always comes from the update result.
            executeModifyTrustedDevice(castDevice, deviceType, deviceId, userId)
          }

          is Result.Failure -> {
            val error = result.error
            processRegisterTrustedDeviceError(error, castDevice, deviceType, deviceId, userId)
          }
        }
      }
    }
  }

  private suspend fun executeRegisterTrustedDevice(
    castDevice: CastDevice,
    deviceType: String,
    deviceId: String,
    userId: Long
  ): Result<ApiException, Boolean> {
    return registrationRepository.registerDevice(
      deviceType,
      deviceId,
      NameSanitizer.sanitizeName(castDevice.friendlyName),
      ""
    )
  }

  private suspend fun executeModifyTrustedDevice(
    castDevice: CastDevice,
    deviceType: String,
    deviceId: String,
    userId: Long,
    codeError: Int = 0
  ): DeviceIdState {
    return when (
      val result = registrationRepository.updateDevice(
        deviceType,
        deviceId,
        NameSanitizer.sanitizeName(castDevice.friendlyName),
        "",
        true
      )
    ) {
      is Result.Success -> {
        // The last flag is true only when the update follows error code 51; the success path
        // passes the default 0 and code 52 passes 52, so both give false.
        DeviceIdState.OnTrustedDevice(userId, deviceId, codeError == 51)
      }
      is Result.Failure -> {
        val error = result.error
        DeviceIdState.Error(
          message = if (error.isNetworkRelated()) {
            null
          } else {
            error.message
          }
        )
      }
    }
  }

  // Error codes 51 and 52 fall back to modifying the already existing device.
  private suspend fun processRegisterTrustedDeviceError(
    error: ApiException,
    castDevice: CastDevice,
    deviceType: String,
    deviceId: String,
    userId: Long
  ): DeviceIdState =
      when (error.throwableCode) {
        50 -> {
          DeviceIdState.Error(message = error.message)
        }

        51 -> {
          executeModifyTrustedDevice(castDevice, deviceType, deviceId, userId, error.throwableCode)
        }

        52 -> {
          executeModifyTrustedDevice(castDevice, deviceType, deviceId, userId, error.throwableCode)
        }

        // Code 400 ignores the exception text and uses the localized title resource and formatted
        // message instead.
        400 -> {
          DeviceIdState.Error(
            R.string.register_device_block_login_smart_tv_error_title,
            LocalizedText.getFormattedString(R.string.register_device_block_login_smart_tv_error)
          )
        }

        else -> {
          // Unlisted codes use the same null-message rule for network errors as
          // executeModifyTrustedDevice.
          DeviceIdState.Error(
            message = if (error.isNetworkRelated()) {
              null
            } else {
              error.message
            }
          )
        }
      }

  private fun createDeviceId(castDevice: CastDevice, userId: Long): String =
      "$userId-${castDevice.deviceId}"
}
