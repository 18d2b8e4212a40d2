/*
 * Provides Activity extension functions that start other screens with chosen intent flags and
 * enter/exit animations, plus a dispatcher that turns each NavigationEvent into a move to the
 * matching screen. handleNavigationUiState is the hub. initNavigationState and
 * initProfileSelection subscribe it to the InitNavigator obtained from Koin, then trigger that
 * navigator, so the events it emits decide which screen replaces the current one. Most events go
 * through startActivityAndFinish, which starts the destination in a cleared task and finishes the
 * caller. Every animated start ends in startIntentWithAnimation, which applies the transition
 * right after the start call.
 */
@file:JvmName("ActivityNavigationKt")

package app.extensions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.SessionFacade
import services.ServiceLocator
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import ar.onvideo.R
import app.deeplink.DeepLinkParser
import app.deeplink.DeepLinkingManager
import app.log2.PayTvLogger as DebugLogger
import app.login.InitNavigator
import app.login.NavigationEvent
import app.settings3.SessionPreferences
import com.melvero.mca.go.d2p.activities.D2PActivity
import com.melvero.mca.go.taltetra.activities.BFFTalteTraActivity
import com.melvero.mca.go.taltetra.activities.TalteTraActivity
import com.melvero.mca.go.home.activities.BFFHomeActivity
import com.melvero.mca.go.epg.activities.EPGFilterActivity
import com.melvero.mca.go.login.activities.LoginInAppWebActivity
import com.melvero.mca.go.login.activities.LoginUserPasswordActivity
import com.melvero.mca.go.login.activities.SplashActivity
import com.melvero.mca.go.login.challengecode.activities.LoginChallengeCodeActivity
import com.melvero.mca.go.login.oidc.activities.LoginOidcActivity
import com.melvero.mca.go.panicmode.activities.PanicModeActivity
import com.melvero.mca.go.pin.activities.ResetPinActivity
import com.melvero.mca.go.profile.activities.ProfileActivity
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import com.melvero.mca.gvpclient.model.type.PinType
import org.koin.android.ext.android.get

/**
 * Starts clazz with an explicit intent carrying the extras, with no animation. Only when
 * actualActivity is false and clazz is the home class are CLEAR_TOP and SINGLE_TOP added. The
 * caller is never finished here.
 */
fun Activity.startActivityNoTransition(
    clazz: Class<*>,
    extras: Bundle?,
    actualActivity: Boolean
) {
    // A null extras argument becomes an empty Bundle, so putExtras always receives a bundle.
    val bundle = extras ?: Bundle()

    val intent = Intent(applicationContext, clazz)
    intent.putExtras(bundle)

    DebugLogger.d("Will start activity: $clazz")

    // This is necessary to keep a single home activity instance on the stack,
    // so when the user presses the back button he doesn't navigate back to the same (home) activity
    if (actualActivity) {
        // This branch is checked first, so actualActivity = true gives only NO_ANIMATION even when
        // clazz is the home class.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    } else if (clazz.canonicalName == getBffHomeClass().canonicalName) {
        // Classes are matched by canonical name. With CLEAR_TOP and SINGLE_TOP, an existing home
        // instance in the task has the activities above it removed and receives the intent instead
        // of a new instance being stacked.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_ANIMATION or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    } else {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    }

    DebugLogger.d("Start actual activity: $actualActivity intent: $intent")

    startActivity(intent)
    // Zero for both resources means no enter or exit animation. It must come after startActivity
    // because it applies to the transition just started.
    overridePendingTransition(0, 0)
}

/**
 * Merges extras into the given intent, which is modified in place. It starts for a result when a
 * request code is given and starts plainly otherwise, then applies animIn/animOut. For example,
 * result = 5 calls startActivityForResult(intent, 5), and result = null calls
 * startActivity(intent).
 */
fun Activity.startIntentWithAnimation(
    intent: Intent,
    animIn: Int,
    animOut: Int,
    extras: Bundle?,
    result: Int?
) {
    if (extras != null) {
        intent.putExtras(extras)
    }
    // startActivityForResult returns Unit, which is non-null, so the ?: branch runs only when
    // result is null.
    result?.let {
        startActivityForResult(intent, it)
    } ?: startActivity(intent)

    this.overridePendingTransition(animIn, animOut)
}

/**
 * Delegates with animation ids 0 and 0, meaning no visible transition in either direction.
 */
fun Activity.startIntentNoAnimation(
    intent: Intent,
    extras: Bundle? = null,
    result: Int? = null
) {
    startIntentWithAnimation(intent, 0, 0, extras, result)
}

/**
 * Starts destinationClass with a fade and finishes the caller. NEW_TASK together with CLEAR_TASK
 * makes the destination the root of a fresh task, dropping the activities that were there. The
 * three optional booleans reach the intent only through extras, so a call without extras sends
 * none of them.
 */
private fun AppCompatActivity.startActivityAndFinish(
    destinationClass: Class<*>,
    showVersionAvailableAfterSplash: Boolean? = null,
    startFromLogin: Boolean? = null,
    startFromPanicMode: Boolean? = null,
    extras: Bundle? = null
) {
    DebugLogger.d("Start activity: ${destinationClass.simpleName}")
    if (extras != null) {
        // Each flag is written into the caller's Bundle only if it is non-null. The same Bundle is
        // later put onto the intent by startIntentWithAnimation.
        startFromLogin?.let { extras.putBoolean("extra_start_from_login", it) }
        showVersionAvailableAfterSplash?.let { extras.putBoolean("extra_new_update_available", it) }
        startFromPanicMode?.let { extras.putBoolean("extra_start_from_panic_mode", it) }
    }

    // Extras are passed separately and merged into this intent by startIntentWithAnimation before
    // the start.
    startIntentWithFadeAnimation(
        Intent(
            applicationContext,
            destinationClass
        ).addFlags(
            Intent.FLAG_ACTIVITY_NO_ANIMATION
        ).addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP
        ).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        ).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        ).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        ),
        extras
    )

    // Finish activity after start destination class
    finish()
}

/**
 * Opens the in-app web login with operation and url packed by createArguments. Unlike
 * startActivityAndFinish, the caller is neither finished nor removed from the task.
 */
private fun AppCompatActivity.startLoginInAppWebActivity(
    operation: LoginInAppWebActivity.Operation,
    url: String?
) {
    DebugLogger.d("Start LoginInAppWebActivity with operation: $operation")
    val intent = Intent(this.applicationContext, LoginInAppWebActivity::class.java)
    val args = LoginInAppWebActivity.createArguments(operation, url)
    intent.putExtras(args)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    startActivity(intent)
}

/**
 * Same as startIntentWithAnimation, but with the fade_in/fade_out resources as the enter and exit
 * animations.
 */
fun Activity.startIntentWithFadeAnimation(
    intent: Intent,
    extras: Bundle? = null,
    result: Int? = null
) {
    startIntentWithAnimation(
        intent,
        animIn = R.anim.fade_in,
        animOut = R.anim.fade_out,
        extras = extras,
        result = result
    )
}

/**
 * Maps each NavigationEvent subtype to a destination. Every branch that uses
 * startActivityAndFinish sets startFromLogin = true, except GoToD2P. OpenInAppWeb, OpenUrl and
 * OpenGenre leave the current activity in place.
 */
fun AppCompatActivity.handleNavigationUiState(state: NavigationEvent) {
    DebugLogger.d("Navigation event ${state.javaClass.simpleName}")
    when (state) {
        is NavigationEvent.HideSplash -> {
            // HideSplash and ShowSplash both restart SplashActivity. They differ only in the
            // createExtras argument: false here, true for ShowSplash.
            startActivityAndFinish(
                destinationClass = SplashActivity::class.java,
                startFromLogin = true,
                extras = SplashActivity.createExtras(false)
            )
        }
        is NavigationEvent.ShowSplash -> {
            startActivityAndFinish(
                destinationClass = SplashActivity::class.java,
                startFromLogin = true,
                extras = SplashActivity.createExtras(true)
            )
        }
        is NavigationEvent.ShowPicturesLoaded -> {
            startActivityAndFinish(
                destinationClass = LoginUserPasswordActivity::class.java,
                showVersionAvailableAfterSplash = state.showVersionAvailableAfterSplash,
                startFromLogin = true,
                extras = LoginUserPasswordActivity.createExtras(state.picturesLoaded, state.showVersionAvailableAfterSplash)
            )
        }
        is NavigationEvent.ShowLoginScreen -> {
            startActivityAndFinish(
                destinationClass = LoginOidcActivity::class.java,
                showVersionAvailableAfterSplash = state.showVersionAvailableAfterSplash,
                startFromLogin = true,
                extras = LoginOidcActivity.createArguments(
                    state.picturesLoaded,
                    state.showVersionAvailableAfterSplash
                )
            )
        }
        is NavigationEvent.GoToHome -> {
            // An empty Bundle is passed so startActivityAndFinish has somewhere to write the
            // login, update and panic-mode flags. With null extras they would be dropped.
            startActivityAndFinish(
                destinationClass = getBffHomeClass(),
                showVersionAvailableAfterSplash = state.showVersionAvailableAfterSplash,
                startFromLogin = true,
                startFromPanicMode = state.startFromPanicMode,
                extras = Bundle()
            )
        }
        is NavigationEvent.GoToSplash -> {
            // GoToSplash leads to PanicModeActivity, not to SplashActivity.
            startActivityAndFinish(
                destinationClass = PanicModeActivity::class.java,
                showVersionAvailableAfterSplash = state.showVersionAvailableAfterSplash,
                startFromLogin = true,
                extras = PanicModeActivity.createNewUpdateExtras(state.showVersionAvailableAfterSplash)
            )
        }
        is NavigationEvent.GoToProfileSelector -> {
            startActivityAndFinish(
                destinationClass = ProfileActivity::class.java,
                showVersionAvailableAfterSplash = state.showVersionAvailableAfterSplash,
                startFromLogin = true,
                startFromPanicMode = state.startFromPanicMode,
                extras = ProfileActivity.createArgs(
                    state.profileSelector,
                    true,
                    false,
                    state.showVersionAvailableAfterSplash
                )
            )
        }
        is NavigationEvent.GoToD2P -> {
            // No extras are given, so showVersionAvailableAfterSplash is not written onto the
            // intent for D2PActivity.
            startActivityAndFinish(
                destinationClass = D2PActivity::class.java,
                showVersionAvailableAfterSplash = state.showVersionAvailableAfterSplash
            )
        }
        is NavigationEvent.OpenInAppWeb -> {
            startLoginInAppWebActivity(state.operation, state.url)
        }
        is NavigationEvent.OpenUrl -> {
            openUrl(state.url)
        }
        is NavigationEvent.GoToProfileChoice -> {
            // Acts only when a current deep link URI exists. Otherwise this event navigates
            // nowhere.
            DeepLinkingManager.getCurrentUri()?.let { deepLink ->
                // Remove current deep link before starting activity
                SessionPreferences.saveDeepLink("")
                // The challenge and name are read from the URI captured before the saved deep link
                // was cleared, so clearing it does not affect them.
                DeepLinkParser.run {
                    val deepLinkChallenge = getChallenge(deepLink)
                    val deepLinkProfileName = getName(deepLink)
                    startActivityAndFinish(
                        destinationClass = LoginChallengeCodeActivity::class.java,
                        showVersionAvailableAfterSplash = state.showVersionAvailableAfterSplash,
                        startFromLogin = true,
                        extras = LoginChallengeCodeActivity.createArguments(
                            deepLinkChallenge,
                            deepLinkProfileName,
                            state.profileSelector
                        )
                    )
                }
            }
        }
        is NavigationEvent.OpenGenre -> {
            // Starts the filter screen with actualActivity = true, so only NO_ANIMATION is added
            // and the caller stays underneath.
            val bundle = Bundle()
            bundle.putInt("genreValue", state.genre.value)
            bundle.putLong("selected_timestamp", state.timestamp)
            startActivityNoTransition(EPGFilterActivity::class.java, bundle, true)
        }
    }
}

/**
 * Subscribes this activity's handleNavigationUiState to InitNavigator's navigationEvents, with the
 * activity as owner, then asks the navigator for panic mode. The subscription comes first so the
 * events produced by goToPanicMode reach this activity.
 */
fun PanicModeActivity.initProfileSelection(
    hideSplash: Boolean,
    profileSelector: ProfileSelector
) {
    DebugLogger.d("initProfileSelection with: $profileSelector")
    val initNavigator = get<InitNavigator>()

    initNavigator.navigationEvents.observe(
        this,
        EventObserver(this::handleNavigationUiState)
    )

    initNavigator.goToPanicMode(hideSplash, profileSelector)
}

/**
 * Records a reset-credentials analytics event named after the PIN type, then opens
 * ResetPinActivity. PinType.UNKNOWN maps to null, so no event is tracked, but the screen is still
 * started.
 */
fun startResetPinActivity(activity: Activity?, pinType: PinType) {
    val resetType = when (pinType) {
        PinType.PURCHASECONTROL -> "reset_PIN_compra"
        PinType.PARENTALCONTROL -> "reset_PIN_parental"
        PinType.UNKNOWN -> null
    }

    resetType?.let {
        ServiceLocator.getAnalytics().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.RESET_CREDENTIALS)
                .setEventName(it)
                .build()
        )
    }

    val intent = Intent(activity, ResetPinActivity::class.java)
    // The receiving screen reads the PIN type as its value under the "PIN_TYPE" key.
    intent.putExtra("PIN_TYPE", pinType.value)
    activity?.startActivity(intent)
}

/**
 * Same order as initProfileSelection: observe navigationEvents first, then call
 * setSplashVisible(hideSplash), so the resulting events are handled by this activity.
 */
fun AppCompatActivity.initNavigationState(hideSplash: Boolean) {
    DebugLogger.d("initNavigationState hideSplash = $hideSplash")
    // Inside apply, this is the InitNavigator, so the activity has to be named through the
    // labelled this@initNavigationState.
    get<InitNavigator>().apply {
        navigationEvents.observe(
            this@initNavigationState,
            EventObserver(this@initNavigationState::handleNavigationUiState)
        )
        setSplashVisible(hideSplash)
    }
}

/**
 * The SessionFacade flag is read on every call, so the returned class follows the current session
 * setting.
 */
fun getTalteTraClass(): Class<*> =
    if (SessionFacade.isBffTalteTraEnabled()) BFFTalteTraActivity::class.java else TalteTraActivity::class.java

/**
 * Always BFFHomeActivity. startActivityNoTransition uses it for its home check, and GoToHome uses
 * it as the destination.
 */
fun getBffHomeClass(): Class<*> = BFFHomeActivity::class.java

/**
 * Replaces the task with the splash screen, which logs in again; [isLogout] tells it the user logged out.
 */
fun restartToLogin(activity: AppCompatActivity, isLogout: Boolean) =
    activity.startActivityAndFinish(SplashActivity::class.java, extras = SplashActivity.createExtras(isLogout))
