/*
 * Renders the send-to-TV miniplayer as a ConstraintLayout driven by a view model fetched from
 * Koin. After startObserving, each Option state the view model emits either hides the view (None)
 * or shows it and redraws the title, subtitle and action button for Play, Pause, Loading or
 * PinRequest. Button and content taps are passed back to the view model. The layout binding exists
 * only between attach and detach, so startObserving sets the click listeners only if the view is
 * already attached. Every visibility change is copied into the isVisible LiveData for outside
 * observers.
 */
package com.melvero.mca.go.send2tv.ui.miniplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.melvero.mca.go.send2tv.R
import com.melvero.mca.go.send2tv.api.configurator.Send2TVStringsConfiguration
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.isCC
import com.melvero.mca.go.send2tv.databinding.WidgetSend2tvMiniplayerBinding
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.Loading
import com.melvero.mca.go.send2tv.models.MiniPlayerPlayerState
import com.melvero.mca.go.send2tv.models.MiniplayerContent
import com.melvero.mca.go.send2tv.models.Pause
import com.melvero.mca.go.send2tv.models.PinRequest
import com.melvero.mca.go.send2tv.models.Play
import com.melvero.mca.go.send2tv.ui.common.applySlideUpFadeInAnimation
import com.melvero.mca.go.send2tv.ui.common.gone
import com.melvero.mca.go.send2tv.ui.common.goToGone
import com.melvero.mca.go.send2tv.ui.common.visible
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

/**
 * View class to show the miniplayer view
 */
class Send2TVMiniPlayerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttribute: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttribute) , KoinComponent {

    var deviceName : String = ""
        set(value) {
            field = value
            Send2TVLog.d(value)
        }

    /**
     * Seeded from the visibility at construction time; the setVisibility override keeps it in step
     * afterwards.
     */
    private val isVisibleMutableLivedata = MutableLiveData<Boolean>().apply {
        value = visibility == VISIBLE
    }

    val isVisible: LiveData<Boolean> = isVisibleMutableLivedata
    private var binding : WidgetSend2tvMiniplayerBinding? = null
    private var viewModel: Send2TVMiniPlayerViewModel? = null

    /**
     * Resolved from Koin on the first string lookup, with no thread synchronization.
     */
    private val send2TVStrings: Send2TVStringsConfiguration by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }

    /**
     * True only for VOD or ATV content; setButtonBackground reads it to decide whether the
     * play/pause button container is shown at all.
     */
    var actionButtonEnabled = false

    /**
     * Each emission is logged, then rendered; it is registered on the view model's state in
     * startObserving.
     */
    private val miniplayeStateObserver = Observer<Option<MiniPlayerPlayerState>> {
        Send2TVLog.d(it.toString())
        showMiniplayerWithState(it)
    }

    /**
     * The view model is resolved only when the context is a FragmentActivity, which is passed to
     * Koin as a parameter; with any other context no state arrives and the tap listeners do
     * nothing.
     */
    fun startObserving(lifecycleOwner: LifecycleOwner) {
        Send2TVLog.v()
        if(context != null && context is FragmentActivity){
            viewModel = getKoin().get<Send2TVMiniPlayerViewModel> { parametersOf(context as FragmentActivity) }
            viewModel?.apply {
                miniPlayerPlayerState.observe(lifecycleOwner, miniplayeStateObserver)
            }
        }
        binding?.apply {
            clButton.setOnClickListener {
                viewModel?.onClickMiniplayerButton()
            }
            clContent.setOnClickListener {
                viewModel?.onClickMiniplayerTitle()
            }
        }
    }

    /**
     * Disposes only the view model's disposables; the LiveData observer stays registered until the
     * lifecycle owner is destroyed.
     */
    fun stopObserving(){
        viewModel?.disposables?.dispose()
    }

    fun restartObservers(){
        viewModel?.restartObservers()
    }

    private fun showMiniplayerWithState(state: Option<MiniPlayerPlayerState>){

        // A Some carries a state read through g() and shows the miniplayer; an None hides it.
        when (state) {
            is Some -> {
                val playerState = state.t
                Send2TVLog.d("miniplayer update: ${playerState.miniplayerContent}")

                enable()
                // Set before setState so that the subtitle strings built from deviceName name the
                // current device.
                deviceName = playerState.miniplayerContent.deviceName
                // Computed before setState because setButtonBackground reads it: VOD or ATV
                // content gets the rounded action button, and any other type hides the button
                // container.
                actionButtonEnabled = playerState.miniplayerContent.contentType == MiniplayerContent.ContentType.VOD ||
                                      playerState.miniplayerContent.contentType == MiniplayerContent.ContentType.ATV

                setState(playerState)
            }
            is None -> {
                disable()
            }
        }
    }

    private fun setState(state: MiniPlayerPlayerState) {
        setMiniplayerTitle(state.miniplayerContent.title)
        // The title is set for every state, including unmatched ones that are only logged.
        when (state) {
            is Play -> {
                setPlayState()
            }
            is Pause -> {
                setStopState()
            }
            is Loading -> {
                setLoadingState()
            }
            is PinRequest -> {
                setPinRequestState(state.remoteType)
            }
            else -> {
                Send2TVLog.d(state.toString())
            }
        }
    }

    private fun setPlayState() {
        setIconAndSubtitle(R.drawable.ic_s2tv_play)
    }

    private fun setStopState() {
        setIconAndSubtitle(R.drawable.ic_s2tv_pause)
    }

    /**
     * Shows a spinner in place of the icon, with no button background, whatever the value of
     * actionButtonEnabled.
     */
    private fun setLoadingState() {
        binding?.apply {
            clButton.background = null
            clButton.visible()
            ivButton.gone()
            loading.visible()
            ivBlock.gone()
            tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.s2tvDiscoverDisabledColor))
        }
        // The subtitle changes only when the configured string is non-null; otherwise the previous
        // text stays on screen.
        send2TVStrings.getS2tvMiniplayerSending(deviceName)?.let { setSubtitle(it) }
    }

    private fun setPinRequestState(remoteType: RemoteType) {
        // Shows the block icon instead of the action icon, whatever the value of
        // actionButtonEnabled.
        binding?.apply {
            ivButton.gone()
            ivBlock.visible()
            clButton.visible()
            clButton.background = null
            send2TVStrings.s2tvMiniplayerNorvaRen?.let { setSubtitle(it) }

            // The accent colour is used when remoteType.isCC() is true, and the disabled colour
            // otherwise.
            when(remoteType.isCC()){
                true -> tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.accent))
                false -> tvSubtitle.setTextColor(ContextCompat.getColor(context, R.color.s2tvDiscoverDisabledColor))
            }
            loading.gone()
        }
    }

    /**
     * Shared by Play and Pause, which differ only in the icon; the subtitle uses the reproducing
     * string built from deviceName.
     */
    private fun setIconAndSubtitle(icon: Int) {
        setButtonBackground(icon)
        send2TVStrings.s2tvMiniplayerReproducing(deviceName)?.let { setSubtitle(it) }
        binding?.apply {
            tvSubtitle?.setTextColor(ContextCompat.getColor(context, R.color.s2tvDiscoverDisabledColor))
        }
    }

    private fun setButtonBackground(@DrawableRes icon: Int){
        binding?.apply {
            ivBlock.gone()
            // When false, the whole button container is gone, so the icon and the spinner are left
            // untouched.
            when (actionButtonEnabled) {
                true -> {
                    clButton.apply {
                        background = ResourcesCompat.getDrawable(resources, R.drawable.primary_button_shape_off_rounded, null)
                        visible()
                    }
                    ivButton.apply {
                        setImageDrawable(ResourcesCompat.getDrawable(resources, icon, null))
                        visible()
                    }
                    loading.gone()
                }
                false -> {
                    clButton.gone()
                }
            }
        }
    }

    private fun setMiniplayerTitle(title: String?) {
        binding?.tvTitle?.text = title
    }

    private fun setSubtitle(subtitle: String?) {
        binding?.tvSubtitle?.text = subtitle
    }

    /**
     * Only forwarded when a view model exists, so a call made before startObserving has no effect.
     */
    fun checkCanShowMiniplayer(canShow : Boolean) {
        viewModel?.canShowMiniplayer = canShow
    }

    /**
     * Overridden so that any visibility change, including enable's direct assignment, updates
     * isVisible.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        isVisibleMutableLivedata.value = visibility == VISIBLE
    }

    /**
     * With the flag set, showing the view is left to applySlideUpFadeInAnimation;
     * showMiniplayerWithState always calls this without the flag.
     */
    fun enable(slideUpFadeInAnimation: Boolean = false) {
        when(slideUpFadeInAnimation){
            true -> applySlideUpFadeInAnimation{}
            false -> {
                visibility = VISIBLE
            }
        }
    }

    /**
     * Called for None states.
     */
    fun disable() {
        goToGone()
    }

    /**
     * The binding exists only while attached: the first attach inflates the layout, a later one binds
     * the views kept from it (with their click listeners), and detach nulls it. Every binding use is
     * null-guarded, so UI updates outside that window do nothing.
     */
    override fun onAttachedToWindow() {
        binding = if (childCount == 0) WidgetSend2tvMiniplayerBinding.inflate(LayoutInflater.from(context), this, true)
                  else WidgetSend2tvMiniplayerBinding.bind(getChildAt(0))
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }
}
