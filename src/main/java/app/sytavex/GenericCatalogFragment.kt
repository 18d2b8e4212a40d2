/*
 * Shows a bottom sheet of actions for a generic catalog item and sends each tapped action to its
 * view model. newInstance stores the item under "coverContent", and the view model is created with
 * the host activity and that item. Once the view exists, the view model's uiState is passed to the
 * inherited bindState.
 */
package app.sytavex

import android.os.Bundle
import android.view.View
import app.detail.actions.DetailAction
import app.catalog.details.ActionsBottomSheet
import app.catalog.details.GenericItemDetailsDialogViewModel
import com.melvero.mca.gvpclient.model.app.CoverContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GenericCatalogFragment : ActionsBottomSheet() {

    companion object {
        fun newInstance(coverContent: CoverContent): GenericCatalogFragment {
            return GenericCatalogFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("coverContent", coverContent)
                arguments = bundle
            }
        }
    }

    /**
     * The argument key here must match the one written in newInstance, or the view model receives
     * null.
     */
    private val viewModel: GenericItemDetailsDialogViewModel by viewModel {
        parametersOf(
            activity,
            arguments?.getParcelable<CoverContent>("coverContent")
        )
    }

    /**
     * The handler is built once per fragment, so onActionClick returns the same lambda on every
     * read; it passes the current activity, which is null while the fragment is detached.
     */
    private val actionHandler: (DetailAction) -> Unit = { action ->
        viewModel.onAction(activity, action)
    }

    override val onActionClick: (DetailAction) -> Unit get() = actionHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiState.observe(viewLifecycleOwner, ::bindState)
    }
}
