/*
 * Shows a list of age ratings and a PIN-blocking switch, and saves changes to either only after
 * the user enters a PIN. onViewCreated builds the adapter and binds the views, then subscribes to
 * the view model's LiveData streams. Those streams report the confirmed rating and blocked status,
 * which are stored in rating and profileBlocked. The adapter selection and the switch hold the
 * user's pending edits, and submit compares them with the confirmed values to send only what
 * changed. The view helpers then reset the submit button and the visible selection to the
 * confirmed values.
 */
package app.preferences2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.agerating.AgeRatingAdapter
import ar.onvideo.R
import app.localization.getFormattedString
import app.log2.PayTvLogger
import app.pin3.observePinState
import app.extensions.AgeRatingRepository
import app.SessionFacade
import app.ui.binding.AgeRatingPreferenceBinding
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.gvpclient.model.app.AgeRating
import account.AgeRatingPreferenceViewModel
import account.AgeRatingState
import account.BlockedState
import account.ParentalRatingState
import account.PreferenceSignal
import org.koin.core.KoinComponent
import profile2.PinAction
import profile2.ProfileMenuItem
import org.koin.androidx.scope.lifecycleScope as koinScope
import org.koin.androidx.viewmodel.scope.getViewModel

class AgeRatingFragment : BasePreferenceFragment(), KoinComponent, AgeRatingAdapter.OnAgeRatingSelectedListener {
  private var adapter: AgeRatingAdapter? = null
  private lateinit var binding: AgeRatingPreferenceBinding
  /**
   * Stays null until the first blocked state arrives, so in submit a null value differs from an
   * unchecked switch and still triggers a save of false.
   */
  private var profileBlocked: Boolean? = null
  /**
   * Stays null until AgeRated or Rated arrives, and updateRatingText does nothing while it is
   * null.
   */
  private var rating: AgeRating? = null
  private var ratingText: TextView? = null
  private var submitButton: ButtonLayout? = null
  /**
   * Resolved lazily from the fragment's Koin scope on first access, with no synchronisation.
   */
  private val viewModel: AgeRatingPreferenceViewModel by koinScope.let { scope ->
    lazy(LazyThreadSafetyMode.NONE) { scope.getViewModel(this, AgeRatingPreferenceViewModel::class, null, null) }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    PayTvLogger
    binding = AgeRatingPreferenceBinding.inflate(inflater, container, false)
    binding.run { return root }
  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
    PayTvLogger
    // Builds the adapter from the session's age ratings and the review flag, with this fragment as
    // the listener that receives selections.
    adapter = AgeRatingAdapter(activity, SessionFacade.getAgeRatings(), getKoin().get<AgeRatingRepository>(AgeRatingRepository::class, null, null).isAgeRatingReviewEnabled(), this)
    binding.run {
      ageRatingList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
      ageRatingList.adapter = adapter
      ageRatingList.setNestedScrollingEnabled(true)
      ratingText = ageRatingSummary
      // saveButton may be null, and submitButton keeps whatever it holds, so every later use of it
      // is null-safe.
      submitButton = saveButton.also { button ->
        button?.apply {
          setPrimaryButton(true)
          setText(getFormattedString(R.string.pref_age_rating_submit_button))
          setOnClickListener { onSubmitClicked() }
        }
      }
    }
    setupPinBlockingViews()
    observeViewModel()
  }

  override fun onAgeRatingSelected(ageRating: AgeRating) {
    PayTvLogger
    // A selection only updates the label and enables submit; nothing is saved until the PIN flow
    // succeeds.
    ratingText?.text = getKoin().get<AgeRatingRepository>(AgeRatingRepository::class, null, null).getAgeRatingLabel(ageRating)
    submitButton?.isEnabled = true
  }

  private fun observeViewModel() {
    // Observers are tied to the view lifecycle, so they stop delivering once the view is
    // destroyed.
    viewModel.ageRatingLiveData.observe(getViewLifecycleOwner(), Observer { handleAgeRatedState(it) })
    viewModel.minimumAgeRatingLiveData.observe(getViewLifecycleOwner(), Observer { handleRatingState(it) })
    viewModel.blockedStatus.observe(getViewLifecycleOwner(), Observer { handleBlockedState(it) })
    viewModel.pinProfileSaveResultLiveData.observe(getViewLifecycleOwner(), Observer { handleSaveResult(it) })
    observePinState(activity, viewModel, ProfileMenuItem.AGE_RATING)
  }

  private fun onSubmitClicked() {
    PayTvLogger
    viewModel.initPinDialog {
      if (it is PinAction.PinEntered) {
        adapter?.selectedAgeRating?.run {
          PayTvLogger
          // Sends the rating, along with the entered PIN, only when the selection differs from the
          // confirmed one.
          if (this@AgeRatingFragment.rating != this) {
            viewModel.setMinimumAgeRating(this, it.pin)
          }
        }
        // Compares the switch with the last confirmed blocked value and saves only on a mismatch.
        if (profileBlocked != binding.pinBlockingSwitch.isChecked()) {
          viewModel.saveBlockedPinProfile(binding.pinBlockingSwitch.isChecked())
        }
      } else if (it == PinAction.Cancel) {
        // Cancel and Dismissed both restore the confirmed rating in the list and label and disable
        // submit.
        updateRatingText()
      } else if (it == PinAction.Confirm) {
        // Confirm is handled like a cancel, but it also shows the change-error snackbar.
        updateRatingText()
        showSnackbar(R.string.pref_age_rating_change_error, true)
      } else if (it == PinAction.Dismissed) {
        updateRatingText()
      }
      PayTvLogger
    }
  }

  private fun handleSaveResult(signal: PreferenceSignal) {
    PayTvLogger
    when (signal) {
      // On success the confirmed value and the switch are updated. On failure the switch keeps the
      // user's setting because updateBlockedSwitch is not called.
      PreferenceSignal.BlockSaved -> {
        setProfileBlocked(true)
        showSnackbar(R.string.pref_age_rating_profile_blocked_success, false)
      }
      PreferenceSignal.BlockFailed -> showSnackbar(R.string.pref_age_rating_profile_blocked_error, true)
      PreferenceSignal.UnblockSaved -> {
        setProfileBlocked(false)
        showSnackbar(R.string.pref_age_rating_profile_unblocked_success, false)
      }
      PreferenceSignal.UnblockFailed -> showSnackbar(R.string.pref_age_rating_profile_unblocked_error, true)
    }
  }

  private fun handleAgeRatedState(state: ParentalRatingState) {
    PayTvLogger
    if (state is ParentalRatingState.AgeRated) {
      setRating(state.ageRating)
    } else if (state == ParentalRatingState.Unrated) {
      // With no rating, submit is disabled and the previous rating stays in place.
      submitButton?.isEnabled = false
      showSnackbar(R.string.pref_generic_error, true)
    }
  }

  private fun handleBlockedState(state: BlockedState) {
    PayTvLogger
    if (state == BlockedState.Blocked) {
      setProfileBlocked(true)
    } else if (state == BlockedState.NotBlocked) {
      setProfileBlocked(false)
    } else if (state == BlockedState.Failure) {
      submitButton?.setEnabled(false)
      showSnackbar(R.string.pref_generic_error, true)
    }
    // Runs for every state, so on Failure the switch falls back to the last confirmed value, or
    // unchecked if none is known.
    updateBlockedSwitch()
  }

  private fun handleRatingState(state: AgeRatingState) {
    // A failed change restores the confirmed selection before showing the error.
    if (state == AgeRatingState.None) {
      updateRatingText()
      showSnackbar(R.string.pref_age_rating_change_error, true)
      return
    }
    if (state is AgeRatingState.Rated) {
      setRating(state.ageRating)
      showSnackbar(R.string.pref_age_rating_change_success, false)
    }
  }

  private fun setProfileBlocked(blocked: Boolean) {
    PayTvLogger
    profileBlocked = blocked
    updateBlockedSwitch()
  }

  private fun setRating(ageRating: AgeRating) {
    PayTvLogger
    rating = ageRating
    updateRatingText()
  }

  private fun setupPinBlockingViews() {
    val visibility = if (SessionFacade.isPinBlockingAvailable()) View.VISIBLE else View.GONE
    binding.run {
      pinBlockingTitle.visibility = visibility
      pinBlockingDescription.visibility = visibility
      pinBlockingSwitch.apply {
        this.visibility = visibility
        // This fires on any change of checked state, including setChecked in updateBlockedSwitch.
        // That method disables submit afterwards, so its order of steps keeps the button off.
        setOnCheckedChangeListener { _, _ -> submitButton?.isEnabled = true }
      }
    }
  }

  private fun updateBlockedSwitch() {
    PayTvLogger
    // A null blocked state shows as unchecked.
    binding.pinBlockingSwitch.setChecked(profileBlocked == true)
    // This must come after setChecked, because the switch listener re-enables submit when the
    // checked state changes.
    submitButton?.isEnabled = false
  }

  private fun updateRatingText() {
    PayTvLogger
    rating?.let { ageRating ->
      submitButton?.isEnabled = false
      // Moves the adapter's selection back to the entry matching the confirmed rating's age, which
      // undoes any pending selection.
      adapter?.selectAgeRatingByAge(ageRating.age)
      ratingText?.text = getKoin().get<AgeRatingRepository>(AgeRatingRepository::class, null, null).getAgeRatingLabel(ageRating)
    }
  }
}
