/*
 * DialogFragment that holds a view binding only while its view exists: onCreateViewBinding stores
 * it and returns its root, and onDestroyView drops it.
 */
package com.melvero.mca.go.send2tv.ui.common

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class DialogFragmentViewBinding<T>: DialogFragment() where T: ViewBinding {
    private var _binding: T? = null
    /**
     * Throws NullPointerException before onCreateViewBinding or after onDestroyView.
     */
    protected val binding get() = _binding!!

    protected fun onCreateViewBinding(viewBinding: T): View {
        _binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
