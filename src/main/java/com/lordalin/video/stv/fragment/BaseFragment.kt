package com.lordalin.video.stv.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import e.a.a.a.a.a_2

abstract class BaseFragment : Fragment() {

    abstract fun initialize()

    override fun o(): Context? {
        // When the superclass returns no Context, one is looked up through a_2 instead.
        return super.o() ?: a_2.a(this).b().a(Context::class, null, null) as Context
    }

    override fun V() {
        super.V()
        initialize()
    }

}
