/*
 * Shows the account's registered devices and lets the user add one, inspect or remove one, or
 * remove them all. onViewCreated starts two coroutines that collect the view model's devicesState
 * and message flows while the view is at least STARTED. States go to renderState, which fills the
 * texts and the list adapter; messages go to handleEvent, which shows snackbars. User actions flow
 * back through dialogs: the add link opens a challenge dialog, then a friendly-name dialog that
 * calls registerTrustedDevice; a row opens a device dialog that can call removeDevice; the option
 * button confirms removeAllDevices.
 */
package app.preferences2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ar.onvideo.R
import app.dialogs2.AlertHelper
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.loader.NavigationLoader
import app.settings.dialog.ChallengeDialog
import app.settings.dialog.FriendlyNameDialog
import app.settings.dialog.TrustedDeviceDialog
import app.ui.binding.FragmentPreferenceManageDevicesBinding
import app.view.DeviceView
import app.view.ToastView
import com.melvero.mca.gvpclient.model.Device
import devices.ui.DeviceListAdapter
import account.DevicesPreferenceViewModel
import account.DeviceMessage
import account.DevicesState
import org.koin.androidx.scope.lifecycleScope as koinLifecycleScope
import org.koin.androidx.viewmodel.scope.getViewModel
import kotlinx.coroutines.launch
import java.util.Locale

class DevicesPreferenceFragment: BasePreferenceFragment() {
  /**
   * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var binding: FragmentPreferenceManageDevicesBinding
  /**
   * Created in onViewCreated before the state flow is collected, because renderState writes
   * canUnregister and devices into it.
   */
  private lateinit var adapter: DeviceListAdapter
  // The scope is taken when the fragment is built; the view model is resolved on first use
  private val viewModel: DevicesPreferenceViewModel by koinLifecycleScope.let { scope ->
    lazy(LazyThreadSafetyMode.NONE) {
      scope.getViewModel(this, DevicesPreferenceViewModel::class, null, null)
    }
  }

  /**
   * Maps each message from the view model to feedback: error cases show a snackbar with true as
   * the second argument, RegisterSucceeded with false. ChallengeExpired instead reopens the
   * challenge dialog with replace set to true. A message that matches no branch shows nothing.
   */
  private fun handleEvent(message: DeviceMessage) {
    PayTvLogger.d("handleEvent $message")
    when {
      message is DeviceMessage.RemoveDeviceDone || message == DeviceMessage.LoadFailed -> showSnackbar(R.string.pref_generic_error, true)
      message is DeviceMessage.RemoveAllDone -> showSnackbar(R.string.pref_remove_all_devices_error, true)
      message is DeviceMessage.ChallengeExpired -> showLoginDialog(true)
      message is DeviceMessage.InvalidRequest -> showSnackbar(R.string.register_device_block_login_smart_tv_error, true)
      message is DeviceMessage.RegisterFailed -> showSnackbar(R.string.pref_challenge_network_error, true)
      message is DeviceMessage.RegisterSucceeded -> showSnackbar(R.string.pref_challenge_success, false)
    }
    // Runs after every message, whichever branch matched, or none.
    viewModel.showLoading()
  }

  /**
   * AllDevices and NDevices render identically: same header, texts chosen by the view model,
   * visible list, adapter fed from the state. Empty hides the description and list but does not
   * touch the adapter, so its previous devices stay in it while hidden. A state of any other type
   * changes nothing but is still logged.
   */
  private fun renderState(state: DevicesState) {
    when {
      state is DevicesState.Empty -> {
        binding.manageDeviceHeaderTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_title_unlink)
        binding.manageDeviceDescriptionTextView.text = ""
        binding.manageDeviceDescriptionTextView.visibility = View.GONE
        binding.listDevicesRecyclerView.visibility = View.GONE
        binding.manageDeviceOptionTextView.visibility = View.VISIBLE
        binding.manageDeviceOptionTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_description_unlink_2)
      }
      state is DevicesState.AllDevices -> {
        binding.manageDeviceHeaderTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_activated_devices)
        // The texts follow the view model's canUnregisterDevicesPerDevice(), whereas the adapter
        // below takes the flag carried by the state itself.
        when(viewModel.canUnregisterDevicesPerDevice()) {
          true -> {
            binding.manageDeviceDescriptionTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_description)
            binding.manageDeviceOptionTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_description_unlink_1)
          }
          false -> {
            binding.manageDeviceDescriptionTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_description_per_device)
            binding.manageDeviceOptionTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_description_unlink_2)
          }
        }
        binding.manageDeviceDescriptionTextView.visibility = View.VISIBLE
        binding.listDevicesRecyclerView.visibility = View.VISIBLE
        binding.manageDeviceOptionTextView.visibility = View.VISIBLE
        adapter.canUnregister = state.canUnregisterDevicesPerDevice
        // A null device list becomes an empty one, so the adapter is cleared rather than left with
        // earlier rows.
        adapter.devices = state.deviceList.orEmpty()
      }
      state is DevicesState.NDevices -> {
        binding.manageDeviceHeaderTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_activated_devices)
        when(viewModel.canUnregisterDevicesPerDevice()) {
          true -> {
            binding.manageDeviceDescriptionTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_description)
            binding.manageDeviceOptionTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_description_unlink_1)
          }
          false -> {
            binding.manageDeviceDescriptionTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_description_per_device)
            binding.manageDeviceOptionTextView.text = LocalizedText.getFormattedString(R.string.pref_device_management_description_unlink_2)
          }
        }
        binding.manageDeviceDescriptionTextView.visibility = View.VISIBLE
        binding.listDevicesRecyclerView.visibility = View.VISIBLE
        binding.manageDeviceOptionTextView.visibility = View.VISIBLE
        adapter.canUnregister = state.canUnregisterDevicesPerDevice
        adapter.devices = state.deviceList.orEmpty()
      }
    }
    // Reads the count from whatever adapter the RecyclerView holds; the safe call yields null if
    // none is attached.
    PayTvLogger.d("renderState ${binding.listDevicesRecyclerView.adapter?.itemCount}")
  }
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = FragmentPreferenceManageDevicesBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Row taps hand the tapped Device to showDeviceInfoDialog.
    adapter = DeviceListAdapter(this::showDeviceInfoDialog)
    binding.listDevicesRecyclerView.adapter = adapter

    // A null theme resolves the color without theme attributes.
    binding.manageDeviceAddDeviceTextView.setTextColor(resources.getColor(R.color.primary_brand, null))
    binding.manageDeviceOptionButton.apply {
      setPrimaryButton(false)
      setText(LocalizedText.getFormattedString(R.string.pref_device_management_close_session))
      setOnClickListener { showRemoveAllDevicesDialog() }
      isEnabled = true
    }

    // Opens the challenge with replace false, unlike the ChallengeExpired path, which passes true.
    binding.manageDeviceAddDeviceTextView.setOnClickListener { showLoginDialog(false) }

    // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it on
    // the next start, so the flow is collected again after each return. Using viewLifecycleOwner
    // ties it to the view, not the fragment.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.devicesState.collect(::renderState)
      }
    }

    // A separate launch is needed because collect suspends until its flow completes, so a second
    // collect in the same block would wait for the first to end.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.message.collect(::handleEvent)
      }
    }
  }

  /**
   * replace goes to ChallengeDialog unchanged. With no activity attached the dialog is skipped
   * silently; the cast throws if the host is not an AppCompatActivity.
   */
  private fun showLoginDialog(replace: Boolean) {
    PayTvLogger.d("showLoginDialog")

    val activity = activity
    if(activity != null) {
      val onResultListener = object : ToastView {
        override fun showToast(deviceName: String) {
          PayTvLogger.d("FriendlyNameDialog - onResult deviceName = $deviceName")
          // The string the challenge dialog reports becomes the id for the rename step, which then
          // registers it under the name the user types.
          showRenameDialog(deviceName)
        }

        override fun onDismiss() {
          PayTvLogger.d("FriendlyNameDialog - onDismiss")
        }
      }
      val dialog = ChallengeDialog.newInstance(replace)
      dialog.setListener(onResultListener)
      dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
    }
  }
  /**
   * Confirming removal in the dialog calls removeDevice with the device the dialog hands back;
   * showEmpty leaves this screen by opening the default page.
   */
  private fun showDeviceInfoDialog(device: Device) {
    PayTvLogger.d("showDeviceInfoDialog")

    val activity = activity
    if(activity != null) {
      val onResultListener = object : DeviceView {
        override fun showDevice(device: Device) {
          PayTvLogger.d("TrustedDeviceDialog - onResult request removal")
          viewModel.removeDevice(device)
        }

        override fun showEmpty() {
          NavigationLoader.openDefaultPage()
        }
      }
      val dialog = TrustedDeviceDialog.newInstance(
        R.layout.pref_dialog_trusted_device,
        R.string.pref_device_info_title,
        false,
        true)
      dialog.setListener(onResultListener)
      dialog.setDevice(device)
      dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
    }
  }

  /**
   * Submitting a name calls registerTrustedDevice with the id from the challenge step and the
   * typed name; dismissing only logs.
   */
  private fun showRenameDialog(id: String) {
    PayTvLogger.d("showRenameDialog")

    val activity = activity
    if(activity != null) {
      val onResultListener = object : ToastView {
        override fun showToast(deviceName: String) {
          PayTvLogger.d("FriendlyNameDialog - onResult deviceName = $deviceName")
          viewModel.registerTrustedDevice(id, deviceName)
        }

        override fun onDismiss() {
          PayTvLogger.d("FriendlyNameDialog - onDismiss")
        }
      }
      val dialog = FriendlyNameDialog.newInstance(
        R.layout.pref_dialog_edittext,
        R.string.pref_friendlyname_title,
        R.string.pref_friendlyname_message,
        R.string.pref_challenge_submit_button,
        R.string.pref_challenge_cancel_button,
        true,
        false)
      dialog.setListener(onResultListener)
      dialog.show((activity as AppCompatActivity).supportFragmentManager, "")
    }
  }

  /**
   * Only the positive button starts removeAllDevices; the negative button and cancelling the
   * dialog both close it through AlertHelper.
   */
  private fun showRemoveAllDevicesDialog() {
    PayTvLogger.d("showRemoveAllDevicesDialog")

    val activity = activity
    if(activity != null) {
      val title = LocalizedText.getFormattedString(R.string.pref_remove_all_devices_title)
      val message = LocalizedText.getFormattedString(R.string.pref_remove_all_devices_message)
      // Locale.ROOT keeps upper-casing independent of the device locale, so language-specific
      // rules such as the Turkish dotted i do not change the button text.
      val positiveButtonText = LocalizedText.getFormattedString(R.string.pref_remove_all_devices_positive_button)
        .uppercase(Locale.ROOT)
      val positiveListener = DialogInterface.OnClickListener { dialog, _ ->
        viewModel.removeAllDevices()
      }
      val negativeButtonText =
        LocalizedText.getFormattedString(android.R.string.cancel).uppercase(Locale.ROOT)
      val negativeListener = DialogInterface.OnClickListener { _, _ ->
        AlertHelper.dismissCurrentDialog()
      }
      val cancelListener = DialogInterface.OnCancelListener {
        AlertHelper.dismissCurrentDialog()
      }
      AlertHelper.showCustomConfirm(
        activity, title, message,
        positiveButtonText, positiveListener, negativeButtonText, negativeListener, true, cancelListener
      )
    }
  }
}
