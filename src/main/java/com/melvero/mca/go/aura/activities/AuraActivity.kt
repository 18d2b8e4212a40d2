/*
 * Hosts the full-screen assistant and turns each ScreenState from AuraViewModel into a fragment
 * swap plus updates to the assistant icon, the action bar and its keyboard and help icons.
 * onCreate builds the toolbar and bindings in setupToolbar, plays a circular reveal on the first
 * layout of a fresh start, then observes the state. Taps on the icon, next button and action
 * buttons are sent back to the view model, whose next state returns through onStateChanged.
 * Leaving goes through finishWithAnimation, which plays the reveal in the other direction from the
 * intent's coordinates before finishAura ends the activity.
 */
package com.melvero.mca.go.aura.activities

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import app.speech.AnimationCache
import ar.onvideo.R
import app.filter2.BaseActivity
import com.melvero.mca.go.aura.customviews.AuraIconView
import app.ui.binding.AuraControlsBinding
import app.ui.binding.WidgetAuraInteractionsBinding
import app.ui.dialogs.LiveScheduleDialog
import app.ui.dialogs.VodOptionsDialog
import app.extensions.exitTranslucentMode
import app.extensions.slideLeftFadeIn
import app.extensions.hide
import app.extensions.hideKeyboard
import app.extensions.isVisible
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setVisibleIf
import app.extensions.toggleKeyboard
import app.results.AuraErrorFragment
import app.results.AuraFragment
import app.results.AuraHelpFragment
import app.results.AuraKeyboardFragment
import app.results.AuraLinkFragment
import app.results.AuraStatusFragment
import app.results.BaseAuraFragment
import app.results.OidcLoginFragment
import app.results.PlaceholderFragment
import app.results.ResultsFragment
import login.ui.LegalTermsDialogFragment
import app.livedata.observeSingle
import app.localization.getFormattedString
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.PermissionManager
import app.state2.ConversationState
import app.state2.ConversationState.ConversationIdle
import app.state2.ConversationState.ConversationSpeaking
import app.state2.ErrorState2
import app.state2.ReadyState
import app.state2.ScreenState
import app.state2.ScreenState.ClosedScreen
import app.state2.ScreenState.ConversationScreen
import app.state2.ScreenState.EmptyScreen
import app.state2.ScreenState.EpisodeScreen
import app.state2.ScreenState.ErrorScreen
import app.state2.ScreenState.HelpScreen
import app.state2.ScreenState.IdleScreen
import app.state2.ScreenState.ItemScreen
import app.state2.ScreenState.LegalScreen
import app.state2.ScreenState.LoadingScreen
import app.state2.ScreenState.PrivacyScreen
import app.state2.ScreenState.ReadyScreen
import app.state2.ScreenState.ResetScreen
import app.state2.ScreenState.ResponseScreen
import app.state2.ScreenState.StartScreen
import app.state2.ScreenState.StopScreen
import aura.viewmodel.AuraViewModel

class AuraActivity : BaseActivity() {

    /**
     * Activity-scoped view model that supplies the ScreenState stream and receives every click
     * callback.
     */
    private val mainViewModel: AuraViewModel by viewModel()
    /**
     * Its record-audio check decides whether the assistant button is enabled and, by default,
     * whether the keyboard icon shows as selected.
     */
    private val settingsViewModel: PermissionManager by inject()

    /**
     * Assigned in setupToolbar, which onCreate calls before observing state, so every state
     * handler can read both bindings; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var interactionBinding: WidgetAuraInteractionsBinding
    private lateinit var auraActionsBinding: AuraControlsBinding

    /**
     * Created in setupToolbar and added to the toolbar; nullable, so calls either use ?. or the
     * visibility extensions on a nullable receiver.
     */
    private var auraView: AuraIconView? = null
    /**
     * Set by showFragment only when a fragment is actually committed; finishAura uses it to hide
     * that fragment's loader.
     */
    private var currentFragment: BaseAuraFragment<out ViewBinding>? = null

    /**
     * The API 26 check matches the one in finishWithAnimation, where that release skips the reveal
     * and uses a slide-down transition instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            exitTranslucentMode()
        }
        super.onCreate(savedInstanceState)
        // Locked to portrait, yet onConfigurationChanged still handles landscape when it is
        // reported.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setupToolbar()
        // Only a fresh start hides the drawer and reveals it; after recreation the drawer is shown
        // at once with no animation.
        if (savedInstanceState == null) {
            activityBinding.drawerLayout.makeInvisible()
            activityBinding.drawerLayout.viewTreeObserver.run {
                if (isAlive) {
                    // The listener removes itself after its first call, so the reveal plays once;
                    // the isAlive check matters because adding a listener to a dead
                    // ViewTreeObserver throws IllegalStateException.
                    addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            startDrawerReveal()
                            activityBinding.drawerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                }
            }
        }
        // Registered after setupToolbar so the state handlers find the bindings ready.
        mainViewModel.state.observeSingle(this) {
            onStateChanged(it)
        }
    }

    /**
     * Removes the back stack listener that setupToolbar registered, along with this activity's
     * observers on the state.
     */
    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        mainViewModel.state.removeObservers(this)
    }

    /**
     * Hides the item_aura entry on every menu preparation; a null menu is passed to super
     * unchanged.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) =
        super.onPrepareOptionsMenu(menu?.also { it.findItem(R.id.item_aura)?.isVisible = false })

    override fun isAuraShortcutEnabled(): Boolean = false

    /** The assistant opens over another screen with the drawer locked, so it is never a root screen. */
    override fun isRootScreen(): Boolean = false

    /**
     * Landscape hides the toolbar and action bar; portrait restores the action bar only when no
     * detail screen is shown. Scroll flags are resynced in both cases.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activityBinding.toolbar.toolbar.hide()
            hideAuraActions()
        } else if (!isDetailScreenShown()) {
            showPlaybackState()
        }
        setToolbarScrollFlags(isDetailScreenShown())
    }

    /**
     * The keyboard is hidden on every state, so StopScreen's showKeyboard toggles it afresh.
     * States not listed fall to else and change nothing.
     */
    private fun onStateChanged(screenState: ScreenState) {
        hideKeyboard()
        return when (screenState) {
            LoadingScreen          -> showIdleState()
            IdleScreen             -> observeVoiceEnabled()
            is ConversationScreen  -> showAuraState(screenState.conversationState)
            is ItemScreen          -> showSettingsDialog()
            is EpisodeScreen       -> showInfoDialog()
            is ResponseScreen      -> showResults()
            is ErrorScreen         -> showPrompt(screenState.errorState)
            is ReadyScreen         -> showAuraReady(screenState.readyState)
            is LegalScreen         -> showListening()
            is PrivacyScreen       -> showPrivacyPolicy(screenState.privacyUrl)
            ResetScreen            -> showWelcome()
            ClosedScreen           -> hideAuraActions()
            StartScreen            -> showPlaybackState()
            StopScreen             -> showKeyboard()
            is HelpScreen          -> showHelpPlaybackState()
            EmptyScreen            -> finishWithAnimation()
            else                   -> Unit
        }
    }

    /**
     * Shows the login fragment without a transition and hides both the next button and the
     * assistant icon.
     */
    private fun showIdleState() {
        showFragment(OidcLoginFragment.newInstance(), OidcLoginFragment.getTag(), false)
        interactionBinding.auraNextButton.hide()
        auraView.hide()
        showLoader(false)
    }

    /**
     * Unless the assistant is speaking, the button animation is reset and pointed at the mic. The
     * button is enabled when idle or when record audio is granted. Idle forces the keyboard icon
     * off; otherwise null lets showPlaybackState choose, so with permission granted the icon shows
     * unselected.
     */
    private fun showAuraState(conversationState: ConversationState) {
        showFragment(AuraFragment.newInstance(), AuraFragment.getTag())
        interactionBinding.auraNextButton.hide()
        with(auraActionsBinding.auraButton) {
            if (conversationState != ConversationSpeaking) {
                resetAnimation(false)
                point2mic()
            }
            setAuraEnabled(conversationState == ConversationIdle || settingsViewModel.hasRecordAudio())
        }
        showPlaybackState(if (conversationState == ConversationIdle) false else null)
        updateHelpIcon(false)
    }

    /**
     * Points the button back at the mic only if the assistant animation is active, and marks help
     * as selected and keyboard as not.
     */
    private fun showHelpPlaybackState() {
        showFragment(AuraHelpFragment.newInstance(), AuraHelpFragment.TAG)
        showPlaybackState()
        with(auraActionsBinding.auraButton) {
            if (isAuraActive) {
                point2mic()
            }
        }
        updateHelpIcon(true)
        updateKeyBoardIcon(false)
    }

    private fun showPrivacyPolicy(privacyUrl: String?) {
        LegalTermsDialogFragment.show(
            supportFragmentManager,
            privacyUrl,
            getFormattedString(R.string.pref_privacy_policy_title)
        )
    }

    /**
     * The only state that passes showDelay, so the link fragment slides in from the right, and the
     * next button stays visible to continue.
     */
    private fun showListening() {
        showFragment(AuraLinkFragment.newInstance(), AuraLinkFragment.TAG, true)
        interactionBinding.auraNextButton.makeVisible()
    }

    private fun showWelcome() {
        showFragment(PlaceholderFragment.newInstance(), PlaceholderFragment.getTag())
        interactionBinding.auraNextButton.makeVisible()
        auraView.makeVisible()
    }

    /**
     * An AuthError hides the action bar; any other error keeps it, so the user can try again.
     */
    private fun showPrompt(errorState: ErrorState2) {
        showFragment(AuraErrorFragment.newInstance(), AuraErrorFragment.TAG)
        auraActionsBinding.auraButton.point2mic()
        auraView.makeVisible()
        if (errorState == ErrorState2.AuthError) {
            hideAuraActions()
        } else {
            showPlaybackState()
        }
    }

    /**
     * Hides the action bar and then toggles the soft keyboard, which onStateChanged has just
     * hidden.
     */
    private fun showKeyboard() {
        showFragment(AuraKeyboardFragment.newInstance(), AuraKeyboardFragment.TAG)
        hideAuraActions()
        with(auraActionsBinding.auraButton) {
            if (isAuraActive) {
                point2mic()
            }
        }
        toggleKeyboard()
        updateHelpIcon(false)
        updateKeyBoardIcon(true)
    }

    /**
     * mic2aura runs only when the assistant is not already active, so repeated ready states do not
     * replay it. ReadyListening plays listening, any ReadyProcessing plays thinking, and other
     * ready states keep the current animation.
     */
    private fun showAuraReady(readyState: ReadyState) {
        showFragment(AuraStatusFragment.newInstance(), AuraStatusFragment.TAG)
        with(auraActionsBinding.auraButton) {
            setAuraEnabled(true)
            if (!isAuraActive) {
                mic2aura()
            }
            if (readyState == ReadyState.ReadyListening) {
                listening()
            } else if (readyState is ReadyState.ReadyProcessing) {
                thinking()
            }
        }
        showPlaybackState()
        updateHelpIcon(false)
    }

    /**
     * The help, keyboard and assistant buttons are disabled on arrival and re-enabled 2400 ms
     * later through a main-looper Handler.
     */
    private fun showResults() {
        showFragment(ResultsFragment.newInstance(), ResultsFragment.getTag())
        with(auraActionsBinding.auraButton) {
            if (isAuraActive) {
                point2mic()
            }
        }
        showPlaybackState()
        updateHelpIcon(false)
        auraActionsBinding.setButtonsEnabled(false)
        // Re-enable the action buttons after a short delay
        Handler(Looper.getMainLooper()).postDelayed({ auraActionsBinding.setButtonsEnabled(true) }, 2400L)
    }

    private fun showInfoDialog() = showDialog(LiveScheduleDialog.newInstance(), LiveScheduleDialog.tag)

    private fun showSettingsDialog() = showDialog(VodOptionsDialog.newInstance(), VodOptionsDialog.tag)

    /**
     * Full-screen style with animation is set before show; show(transaction, tag) commits the
     * transaction itself, and the action bar is hidden beneath the dialog.
     */
    private fun showDialog(dialog: DialogFragment, tag: String) {
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreenWithAnimation)
        val transaction = supportFragmentManager.beginTransaction()
        dialog.show(transaction, tag)
        hideAuraActions()
    }

    /**
     * Clears the drawer background and hides the icon and actions before finish, so nothing
     * remains visible after the closing reveal.
     */
    private fun finishAura() {
        currentFragment?.hideLoader()
        activityBinding.drawerLayout.background = null
        auraView.hide()
        hideAuraActions()
        finish()
    }

    /**
     * On API 26 it finishes at once with a slide-down exit; elsewhere it plays the reveal with
     * reverse false from the intent coordinates and calls finishAura when the animation ends.
     */
    private fun finishWithAnimation() {
        hideKeyboard()
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.translate_slide_down)
        } else {
            AnimationCache.playRevealAnimation(
                view = activityBinding.drawerLayout,
                x = revealX,
                y = revealY,
                radius = revealRadius,
                reverse = false,
                onAnimationStart = { auraView?.point2mic() },
                onAnimationEnd = { finishAura() }
            )
        }
    }

    /**
     * Locks the drawer, sets the assistant background, adds the icon to the toolbar and inflates
     * the interaction widget into relativelayout_content. Reassigning the same LayoutParams
     * objects makes each view request a new layout.
     */
    private fun setupToolbar() {
        lockDrawer()
        activityBinding.drawerLayout.background = resources.getDrawable(R.color.aura_background, null)
        setToolbarScrollFlags(false)
        auraView = AuraIconView(this)
        activityBinding.toolbar.toolbar.addView(auraView)
        setAuraVisible(true)
        interactionBinding = WidgetAuraInteractionsBinding.inflate(LayoutInflater.from(this), findViewById(R.id.relativelayout_content), true)
        auraActionsBinding = interactionBinding.auraActions
        (interactionBinding.container.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            interactionBinding.container.layoutParams = it
        }
        (getContentFrame()?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            getContentFrame()?.layoutParams = it
        }
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        auraView?.setOnClickListener(::onHelpClick)
        interactionBinding.auraNextButton.setOnClickListener(::onInteractionClick)
        auraActionsBinding.auraButton.setBackground(resources.getDrawable(R.drawable.drawable_aura_icon_bg, null))
    }

    /**
     * Tapping the assistant icon in the toolbar closes the assistant.
     */
    private fun onHelpClick(view: View) = finishWithAnimation()

    /**
     * A property initializer, so it exists before onCreate runs setupToolbar, which registers it.
     * A detail screen hides the assistant icon; scroll flags follow whether one is shown.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (isDetailScreenShown()) {
            setAuraVisible(false)
        }
        setToolbarScrollFlags(isDetailScreenShown())
    }

    /**
     * Read from the intent on each access; absent extras give 0, so the reveal would be centred at
     * 0,0 with radius 0.
     */
    private val revealRadius get() = intent.getIntExtra(EXTRA_RADIUS, 0)
    private val revealX get() = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0)
    private val revealY get() = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0)

    /**
     * popBackStack is asynchronous, so the count checked next is still the count before the pop.
     * For example, with one entry the pop is queued, the count reads 1 and the action bar is
     * restored for the screen underneath.
     */
    override fun onBackPressed() {
        when {
            supportFragmentManager.backStackEntryCount == 0 -> finishWithAnimation()
            else -> {
                supportFragmentManager.run {
                    popBackStack()
                    if (backStackEntryCount == 1) showPlaybackState()
                }
            }
        }
    }

    /**
     * Opening reveal (reverse true), run from the first global layout; the icon animates from the
     * assistant to the mic as it starts.
     */
    private fun startDrawerReveal() = AnimationCache.playRevealAnimation(
        view = activityBinding.drawerLayout,
        x = revealX,
        y = revealY,
        radius = revealRadius,
        reverse = true,
        onAnimationStart = { auraView?.aura2mic() }
    )

    /**
     * Requests record-audio permission and passes the result to the view model, which drives the
     * next state.
     */
    private fun observeVoiceEnabled() {
        settingsViewModel.requestRecordAudio {
            mainViewModel.onVisibilityChanged(it)
        }
    }

    /**
     * Skips the commit when a fragment with this tag is already attached, so a repeated state
     * neither recreates the fragment nor changes currentFragment, and the new instance is dropped.
     * commit runs asynchronously.
     */
    private fun <T : ViewBinding> showFragment(fragment: BaseAuraFragment<T>, tag: String, showDelay: Boolean = false) {
        val fm = supportFragmentManager
        if (fm.findFragmentByTag(tag) == null) {
            currentFragment = fragment
            fm.commit {
                if (showDelay) setCustomAnimations(R.anim.slide_enter_right, R.anim.slide_exit_left)
                replace(R.id.content_fragment, fragment, tag)
            }
        }
    }

    private fun onInteractionClick(view: View) = mainViewModel.onContinue()

    /**
     * Always shows the toolbar and switches it between the assistant icon and the toolbar image.
     */
    fun setAuraVisible(visible: Boolean) {
        activityBinding.toolbar.toolbar.makeVisible()
        auraView?.setVisibleIf(visible)
        activityBinding.toolbar.imageToolbar.setVisibleIf(!visible)
    }

    /**
     * Applies the same enabled flag to the help layout, keyboard layout and assistant button.
     */
    private fun AuraControlsBinding.setButtonsEnabled(enabled: Boolean) {
        listOf(helpLayout, keyboardLayout, auraButton).forEach {
            it.isEnabled = enabled
        }
    }

    fun hideAuraActions() {
        auraActionsBinding.root.hide()
    }

    /**
     * The keyboard icon uses the forced value when given, otherwise it is selected only when
     * record audio is not granted. Click listeners are rebound on each call, and the bar slides in
     * only when hidden, so the animation does not replay.
     */
    fun showPlaybackState(forceEnabledKeyboard: Boolean? = null) {
        setAuraVisible(true)
        updateKeyBoardIcon(forceEnabledKeyboard ?: !settingsViewModel.hasRecordAudio())
        auraActionsBinding.auraButton.setOnClickListener(::showMicrophoneEvents)
        auraActionsBinding.keyboardLayout.setOnClickListener(::showKeyboardEvents)
        auraActionsBinding.helpLayout.setOnClickListener(::showHelpEvents)
        if (!auraActionsBinding.root.isVisible()) {
            auraActionsBinding.root.slideLeftFadeIn()
        }
    }

    private fun updateKeyBoardIcon(active: Boolean) =
        auraActionsBinding.keyboardIcon.setIconState(active, R.drawable.ic_aura_keyboard_selected, R.drawable.ic_aura_keyboard)

    private fun updateHelpIcon(active: Boolean) =
        auraActionsBinding.helpIcon.setIconState(active, R.drawable.ic_aura_alfred_selected, R.drawable.ic_aura_alfred)

    /**
     * Loads the drawable through the activity's resources with no theme and picks the active or
     * inactive id.
     */
    private fun ImageView.setIconState(active: Boolean, activeResId: Int, disableResId: Int) {
        setImageDrawable(this@AuraActivity.resources.getDrawable(
            if (active) activeResId else disableResId, null
        ))
    }

    /**
     * The assistant button, keyboard and help taps map to refreshPlayback, showPlaybackState and
     * resumeAura on the view model, which answer with new states.
     */
    private fun showMicrophoneEvents(view: View) = mainViewModel.refreshPlayback()

    private fun showKeyboardEvents(view: View) = mainViewModel.showPlaybackState()

    private fun showHelpEvents(view: View) = mainViewModel.resumeAura()

    /**
     * Intent extra keys read by revealRadius, revealX and revealY for the opening and closing
     * reveal.
     */
    companion object {
        const val EXTRA_RADIUS = "EXTRA_RADIUS"
        const val EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X"
        const val EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y"
    }
}
