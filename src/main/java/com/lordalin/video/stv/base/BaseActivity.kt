package com.lordalin.video.stv.base

import android.content.Context
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.android.getKoin

abstract class BaseActivity : FragmentActivity() {
    override fun attachBaseContext(newBase: Context) {
        // The base context attached is the one Koin holds, not newBase.
        super.attachBaseContext(getKoin().get<Context>(Context::class, null, null))
    }
}
