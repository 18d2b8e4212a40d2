/*
 * Shows a dialog that lists discovered TV devices and switches between that list and a panel for
 * the selected device. Two sections share the view model's `discoveredDevices` list, and each
 * filters it with its own predicate. The observer classes each watch `stateDevices` and bind one
 * view to the current `PairingStatus`. Device clicks, disconnect, the back button and the dismiss
 * gesture all go through the view model or `dismiss()` to close the dialog.
 */
package com.melvero.mca.go.send2tv.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.lifecycle.Observer

import com.melvero.mca.go.send2tv.R
import com.melvero.mca.go.send2tv.api.configurator.Send2TVStringsConfiguration
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.databinding.FragmentS2tvDiscoverBinding
import com.melvero.mca.go.send2tv.models.NotPlaying
import com.melvero.mca.go.send2tv.models.NotPlayingUpdate
import com.melvero.mca.go.send2tv.models.PairingStatus
import com.melvero.mca.go.send2tv.models.PairingView
import com.melvero.mca.go.send2tv.models.Playing
import com.melvero.mca.go.send2tv.models.PlayingUpdate
import com.melvero.mca.go.send2tv.models.Send2TVDisplayDevice
import com.melvero.mca.go.send2tv.models.Waiting
import com.melvero.mca.go.send2tv.ui.common.AnimatedDialogFragment
import com.melvero.mca.go.send2tv.ui.common.gone
import com.melvero.mca.go.send2tv.ui.common.invisible
import com.melvero.mca.go.send2tv.ui.common.setDeviceIcon
import com.melvero.mca.go.send2tv.ui.common.visible

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.viewModel

internal class Send2TVDialogFragment :
  AnimatedDialogFragment<FragmentS2tvDiscoverBinding>(){
  /**
   * Scoped to this fragment's Koin lifecycle scope, so the device list and pairing status come
   * from one view model instance for the whole dialog.
   */
  private val viewModel: Send2TVDialogViewModel by lifecycleScope.viewModel(this)

  private val send2TVStrings: Send2TVStringsConfiguration by inject()

  /**
   * Does nothing if the layout has no view with `sectionId`. Both sections get the same
   * `discoveredDevices` LiveData and differ only in `filter`, so each shows its own subset of one
   * shared list.
   */
  private fun initializeSectionAdapter(
    view: View,
    @IdRes
    sectionId: Int,
    title: String,
    filter: (Send2TVDisplayDevice) -> Boolean
  ) {
    view.findViewById<Send2TVDiscoverSectionLayout>(sectionId)?.let { section ->
      section.setAdapter(
        Send2TVDiscoverAdapter(
          viewLifecycleOwner,
          viewModel.discoveredDevices,
          filter,
          // Hide the section while it has nothing to show
          { isEmpty ->
            if (isEmpty) section.gone() else section.visible()
          },
          { device ->
            viewModel.onDeviceClicked(device) {
              dismiss()
            }
          }),
        getGestureDetector { dismiss() })
      section.setSectionTitle(title)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = onCreateViewBinding(FragmentS2tvDiscoverBinding.inflate(inflater, container, false))
    .apply {
      // A device matches here if its type is CHROMECAST or if its manufacturer equals the literal
      // string, whatever its type.
      initializeSectionAdapter(this, R.id.s2tv_discover_chromecast, send2TVStrings.s2tvDiscoverChromecastSectionTitle) {
        it.type == RemoteType.CHROMECAST || it.manufacturer == "Amazon"
      }
      // This predicate is the complement for STB devices. An STB whose manufacturer matches the
      // literal fails this check but passes the first, so it appears only in the first section. A
      // device of any other type with a different manufacturer appears in neither section.
      initializeSectionAdapter(this, R.id.s2tv_discover_graphene, send2TVStrings.s2tvDiscoverGrapheneSectionTitle) {
        it.type == RemoteType.STB && it.manufacturer != "Amazon"
      }
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    dialog?.window?.hideSystemUI()
    // This is a separate detector for the root view, which gives the same dismiss gesture outside
    // the sections.
    val gestureDetector = getGestureDetector { dismiss() }
    binding.flBack.setOnClickListener { dismiss() }
    binding.tvDiscoverDisconnect.apply {
      setText(send2TVStrings.s2tvButtonDisconnect)
      setOnClickListener {
        viewModel.onDisconnect {
          dismiss()
        }
      }
    }
    // The event goes to the detector first. The listener then returns whatever `performClick()`
    // returns.
    view.setOnTouchListener { _, event ->
      gestureDetector.onTouchEvent(event)
      view.performClick()
    }
    // All seven observers watch the same LiveData and each writes to a different view, so the
    // order they are registered in does not matter.
    viewModel.stateDevices.also { stateDevices ->
      stateDevices.observe(this, ScrollVisibilityObserver(binding.s2tvDiscoverScroll))
      stateDevices.observe(this, ItemSelectedVisibilityObserver(binding.tvDiscoverItemSelected))
      stateDevices.observe(this, IconObserver(binding.tvDeviceIcon))
      stateDevices.observe(this, NameObserver(binding.tvDeviceName))
      stateDevices.observe(this, CheckVisibilityObserver(binding.tvDeviceCheck))
      stateDevices.observe(this, DisconnectButtonVisibilityObserver(binding.tvDiscoverDisconnect))
      stateDevices.observe(this, TitleObserver(binding.tvDiscoverTitle))
    }
  }

  /**
   * The device list can scroll only while the status is `Waiting`; every other status hides it.
   */
  class ScrollVisibilityObserver(val view: View) : Observer<PairingStatus> {
    override fun onChanged(pairingStatus: PairingStatus) {
      when (pairingStatus) {
        is Waiting -> view.visible()
        else -> view.gone()
      }
    }
  }

  /**
   * The selected-device panel shows for the pairing view, for both playing states and for both of
   * their update variants.
   */
  class ItemSelectedVisibilityObserver(val view: View) : Observer<PairingStatus> {
    override fun onChanged(pairingStatus: PairingStatus) {
      when (pairingStatus) {
        is PairingView -> view.visible()
        is Playing -> view.visible()
        is NotPlaying -> view.visible()
        is PlayingUpdate -> view.visible()
        is NotPlayingUpdate -> view.visible()
        else -> view.gone()
      }
    }
  }

  /**
   * The update variants fall into `else`, so the icon keeps the last device set by a full status.
   */
  class IconObserver(val view: ImageView) : Observer<PairingStatus> {
    override fun onChanged(pairingStatus: PairingStatus) {
      when (pairingStatus) {
        is PairingView -> view.setDeviceIcon(pairingStatus.device.type, pairingStatus.device.manufacturer)
        is Playing -> view.setDeviceIcon(pairingStatus.device.type, pairingStatus.device.manufacturer)
        is NotPlaying -> view.setDeviceIcon(pairingStatus.device.type, pairingStatus.device.manufacturer)
        else -> Unit
      }
    }
  }

  /**
   * As with the icon, the update statuses keep the name shown before them.
   */
  class NameObserver(val view: TextView) : Observer<PairingStatus> {
    override fun onChanged(pairingStatus: PairingStatus) {
      when (pairingStatus) {
        is PairingView -> view.setText(pairingStatus.device.name)
        is Playing -> view.setText(pairingStatus.device.name)
        is NotPlaying -> view.setText(pairingStatus.device.name)
        else -> Unit
      }
    }
  }

  /**
   * The check mark appears only for the full `Playing` and `NotPlaying` states and is hidden
   * during the update variants.
   */
  class CheckVisibilityObserver(val view: View) : Observer<PairingStatus> {
    override fun onChanged(pairingStatus: PairingStatus) {
      when (pairingStatus) {
        is Playing -> view.visible()
        is NotPlaying -> view.visible()
        else -> view.gone()
      }
    }
  }

  /**
   * Declared `inner` because it reads the fragment's strings and view model.
   */
  inner class TitleObserver(val view: TextView) : Observer<PairingStatus> {
    override fun onChanged(pairingStatus: PairingStatus) {
      when (pairingStatus) {
        is PairingView -> view.setText(send2TVStrings.s2tvPairingTitle)
        is Playing -> view.setText(send2TVStrings.getS2TVPairedAndSendingTitle(pairingStatus.title))
        is PlayingUpdate -> view.setText(send2TVStrings.getS2TVPairedAndSendingTitle(pairingStatus.title))
        is NotPlaying -> view.setText(send2TVStrings.s2tvPairedTitle)
        is NotPlayingUpdate -> view.setText(send2TVStrings.s2tvPairedTitle)
        else -> view.setText(if (viewModel.discoveredDevices.value?.isEmpty() == true) {
          send2TVStrings.s2tvDiscoverNoDeviceTitle
        } else {
          send2TVStrings.s2tvDiscoverTitle
        })
      }
    }
  }

  /**
   * `invisible()` keeps the button's layout space when hidden, unlike `gone()` in the other
   * observers.
   */
  class DisconnectButtonVisibilityObserver(val view: View) : Observer<PairingStatus> {
    override fun onChanged(pairingStatus: PairingStatus) {
      when (pairingStatus) {
        is Playing -> view.visible()
        is NotPlaying -> view.visible()
        is PlayingUpdate -> view.visible()
        is NotPlayingUpdate -> view.visible()
        else -> view.invisible()
      }
    }
  }

  companion object {
    const val TAG = "Send2TVDialogFragment"

    /**
     * Takes no arguments and sets no Bundle, since all state comes from the injected view model
     * and strings.
     */
    fun newInstance() = Send2TVDialogFragment()
  }
}
