/*
 * Shows a bottom sheet for sharing one content item, either to chosen friend profiles or through a
 * copied link or a "more actions" request. The caller builds the dialog with newInstance, which
 * puts the share data into arguments, and may register a SyncListener for progress and finish
 * events. Once the view is bound, the fragment observes SocialSharingDialogViewModel.state and
 * renderState switches the sheet between a profile grid and status screens. Share clicks go to the
 * view model, and a later Shared state closes the sheet. Any dismissal, including one caused by a
 * configuration change, ends with the listener's onFinish.
 */
package app.sharing

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SyncListener
import app.di4.AppModule
import app.display.ScreenUtils
import org.koin.android.ext.android.getKoin
import app.profile.sharing.SharingState
import app.profile.sharing.SocialSharingDialogViewModel
import app.sharing3.ProfileShareAdapter
import org.koin.androidx.scope.lifecycleScope
import app.ui.binding.SocialSharingDialogBinding
import org.koin.androidx.viewmodel.scope.getViewModel
import ar.onvideo.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import com.melvero.mca.gvpclient.model.type.ItemType

class ShareDialog : BottomSheetDialogFragment() {

    private val scope = lifecycleScope
    /**
     * Resolved on first use from the fragment's Koin lifecycle scope, so it must not be read
     * before the fragment is attached.
     */
    private val viewModel: SocialSharingDialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
        scope.getViewModel(this, SocialSharingDialogViewModel::class, null, null)
    }

    /**
     * Read once from the Koin root scope under AppModule.isTabletQualifier; it picks the
     * thumb-size branch for the recycler width and is also passed to ProfileShareAdapter.
     */
    private val sharingEnabled: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope
            .get(Boolean::class, AppModule.isTabletQualifier, null) as Boolean
    }

    private lateinit var binding: SocialSharingDialogBinding

    private var listener: SyncListener? = null
    private lateinit var sharingStatusImage: ImageView
    private lateinit var sharingProfileRecycler: RecyclerView
    private var adapter: ProfileShareAdapter? = null

    private lateinit var shareButton: ButtonLayout
    private lateinit var copyShareLinkButton: ImageView
    private lateinit var openMoreActionsButton: ImageView
    private lateinit var subtitleText: TextView
    private lateinit var sharingDisableText: TextView

    /**
     * Does nothing when the fragment is detached, because context is then null.
     */
    private fun copyLinkToClipboard() {
        context?.let { ctx ->
            val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val text = arguments?.getString("message")
            // The "message" argument becomes the clip label and the string form of the "uri"
            // argument becomes the copied text.
            val clip = ClipData.newPlainText(text, arguments?.getParcelable<Uri?>("uri").toString())
            clipboard.setPrimaryClip(clip)

            // These fallbacks apply only when arguments is null; a Bundle missing "contentId" or
            // "itemType" returns 0 from getLong or getInt.
            val contentId = arguments?.getLong("contentId") ?: -1L
            val type = arguments?.getInt("itemType") ?: ItemType.NONE.value
            val uri = arguments?.getParcelable<Uri?>("uri")
            val detail = arguments?.getString("detail") ?: ""

            viewModel.trackShare(contentId,type,uri, detail)
            listener?.onProgress(R.string.social_sharing_dialog_link_copied)
        }
    }

    private fun enableShareButton(enable : Boolean) {
        shareButton.isEnabled = enable
    }

    private fun isSharingEnabled(): Boolean = sharingEnabled

    /**
     * Derives the width from the screen width, and the thumb value is truncated before it is
     * multiplied. For a 1000 px screen, the sharingEnabled branch gives 100 × 8 = 800. Otherwise
     * it gives 170 × 5 = 850 in portrait or 170 × 8 = 1360 in landscape.
     */
    private fun calculateProfileRecyclerWidth(context: Context): Int {
        return if (isSharingEnabled()) {
            // 8 thumbs
            val singleThumb = ScreenUtils.screenWidth(context) * 0.1
            singleThumb.toInt() * 8
        } else {
            val orientation = context.resources.configuration.orientation
            val singleThumb = ScreenUtils.screenWidth(context) * 0.17
            // 8 thumbs in landscape, 5 otherwise
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) singleThumb.toInt() * 8
            else singleThumb.toInt() * 5
        }
    }

    /**
     * Each state replaces the visible content. Only Shared closes the sheet, after reporting
     * success, and the dismissal then triggers onFinish.
     */
    private fun renderState(state: SharingState) {
        when (state) {
            SharingState.Hidden -> showDisabledState()
            SharingState.Error -> showErrorState()
            SharingState.Empty -> showEmptyState()
            is SharingState.Profiles -> showProfiles(state.profiles)
            SharingState.Shared -> {
                listener?.onProgress(R.string.social_sharing_dialog_success)
                dismiss()
            }
        }
    }

    /**
     * Sizes the recycler, then builds a new layout manager and adapter for the list. This runs
     * each time a Profiles state is emitted.
     */
    private fun showProfiles(profiles: List<ProfileFriendship>) {
        context?.let {
            val recyclerWidth = calculateProfileRecyclerWidth(it)
            val params = sharingProfileRecycler.layoutParams
            params.width = recyclerWidth
            sharingProfileRecycler.layoutParams = params
            sharingProfileRecycler.visibility = View.VISIBLE

            val flexboxLayoutManager = FlexboxLayoutManager(sharingProfileRecycler.context)
            flexboxLayoutManager.flexDirection = FlexDirection.ROW

            // Centering is applied only in portrait; in landscape the flexbox keeps its default
            // alignment.
            if (sharingProfileRecycler.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                flexboxLayoutManager.justifyContent = JustifyContent.CENTER
                flexboxLayoutManager.alignItems = AlignItems.CENTER
            }

            sharingProfileRecycler.layoutManager = flexboxLayoutManager

            // The adapter gets enableShareButton as a callback, so the list can turn the share
            // button on or off as profiles are selected.
            adapter = ProfileShareAdapter(it, profiles, ::enableShareButton, sharingEnabled)
            sharingProfileRecycler.adapter = adapter

            shareButton.visibility = View.VISIBLE
            // The button starts disabled, and only the adapter callback can enable it.
            enableShareButton(false)
            sharingStatusImage.visibility = View.GONE
            subtitleText.visibility = View.GONE
            sharingDisableText.setText(R.string.social_sharing_dialog_disable_text)
        }
    }

    /**
     * Hidden, Empty and Error share one layout (status image plus subtitle) and differ only in
     * their drawable and strings. Hidden is the only one of these that uses the enable text.
     */
    private fun showDisabledState() {
        shareButton.visibility = View.GONE
        sharingProfileRecycler.visibility = View.GONE
        sharingStatusImage.visibility = View.VISIBLE
        sharingStatusImage.setImageResource(R.drawable.ic_social_sharing_disabled)
        subtitleText.visibility = View.VISIBLE
        subtitleText.setText(R.string.social_sharing_dialog_subtitle_disabled)
        sharingDisableText.setText(R.string.social_sharing_dialog_enable_text)
    }

    private fun notifyMoreActionsRequested() {
        listener?.onStart()
    }

    private fun showEmptyState() {
        shareButton.visibility = View.GONE
        sharingProfileRecycler.visibility = View.GONE
        sharingStatusImage.visibility = View.VISIBLE
        sharingStatusImage.setImageResource(R.drawable.ic_social_sharing_empty)
        subtitleText.visibility = View.VISIBLE
        subtitleText.setText(R.string.social_sharing_dialog_subtitle_empty)
        sharingDisableText.setText(R.string.social_sharing_dialog_disable_text)
    }

    private fun showErrorState() {
        shareButton.visibility = View.GONE
        sharingProfileRecycler.visibility = View.GONE
        sharingStatusImage.visibility = View.VISIBLE
        sharingStatusImage.setImageResource(R.drawable.ic_social_sharing_error)
        subtitleText.visibility = View.VISIBLE
        subtitleText.setText(R.string.social_sharing_dialog_subtitle_error)
        sharingDisableText.setText(R.string.social_sharing_dialog_disable_text)
    }

    fun setListener(listener: SyncListener) {
        this.listener = listener
    }

    /**
     * Dismissing here means the width and alignment set in showProfiles never have to be
     * recomputed for a new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SocialSharingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        listener?.onFinish()
        super.onDismiss(dialog)
    }

    /**
     * The sheet's container is the parent of the fragment view. Setting skipCollapsed with
     * STATE_EXPANDED opens it fully and hides it without stopping at a collapsed height.
     */
    override fun onStart() {
        super.onStart()
        val bottomSheet: View = view?.parent as View
        BottomSheetBehavior.from(bottomSheet).run {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        try {
            requireDialog().window?.setWindowAnimations(R.style.OverlayingDialogAnimation)
        } catch (e: Exception) {
            // the custom animation is optional; failures are ignored
        }
    }

    /**
     * The views are bound before the observer is added, because renderState writes to these
     * lateinit fields and would fail if they were still unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareButton = binding.shareSubmitButton
        copyShareLinkButton = binding.copyLinkButton
        openMoreActionsButton = binding.moreButton
        subtitleText = binding.profilesSubtitleText
        sharingDisableText = binding.disableText
        sharingStatusImage = binding.statusImage
        sharingProfileRecycler = binding.profileRecycler

        shareButton.visibility = View.GONE
        shareButton.setPrimaryButton(true)
        shareButton.setText(R.string.social_sharing_dialog_share)

        shareButton.setOnClickListener { onShareClicked(it) }
        copyShareLinkButton.setOnClickListener { onCopyLinkClicked(it) }
        openMoreActionsButton.setOnClickListener { onMoreActionsClicked(it) }

        val viewLifecycleOwner = this.viewLifecycleOwner

        // Observing with the view's lifecycle owner stops updates once the view is destroyed,
        // while the fragment itself may live on.
        viewModel.state.observe(viewLifecycleOwner, this::renderState)
    }

    /**
     * Notifies the listener first, then dismisses, so onStart always reaches the listener before
     * onFinish.
     */
    private fun onMoreActionsClicked(v: View) {
        notifyMoreActionsRequested()
        dismiss()
    }

    private fun onCopyLinkClicked(v: View) {
        copyLinkToClipboard()
        dismiss()
    }

    /**
     * The sheet stays open after the request is sent, and only a later Shared state dismisses it.
     * If no adapter exists yet because no profiles were shown, the click just closes the sheet.
     */
    private fun onShareClicked(v: View) {
        adapter?.let { profileShareAdapter ->
            val profiles = profileShareAdapter.getSelectedProfiles()
            val contentId = arguments?.getLong("contentId") ?: -1L
            val type = arguments?.getInt("itemType") ?: ItemType.NONE.value
            val uri = arguments?.getParcelable<Uri?>("uri")
            val detail = arguments?.getString("detail") ?: ""

            viewModel.shareContentToProfiles(profiles, contentId, type, uri,detail)

        } ?: run { dismiss() }
    }

    companion object {

        /**
         * The keys written here must match the ones read in copyLinkToClipboard and
         * onShareClicked. "detail" may be null, and readers then substitute an empty string.
         */
        @JvmStatic
        fun newInstance(message: String, uri: Uri, detailView: String?, contentId: Long, itemType: Int): ShareDialog {
            return ShareDialog().apply {
                arguments = Bundle().apply {
                    putString("message", message)
                    putParcelable("uri", uri)
                    putString("detail", detailView)
                    putLong("contentId", contentId)
                    putInt("itemType", itemType)
                }
            }
        }
    }
}
