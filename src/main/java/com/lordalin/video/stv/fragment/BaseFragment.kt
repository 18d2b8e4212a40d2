package com.lordalin.video.stv.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin

abstract class BaseFragment : Fragment() {

    open fun initialize() {}

    override fun getContext(): Context? {
        // When the superclass returns no Context, one is looked up through Koin instead.
        return super.getContext() ?: getKoin().get<Context>(Context::class, null, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initialize()
    }

}
