package com.lordalin.video.stv.base

import android.content.Context
import androidx.fragment.app.FragmentActivity
import e.a.a.a.a.a_2

abstract class BaseActivity : FragmentActivity() {
    override fun attachBaseContext(newBase: Context) {
        // The base context attached is the one a_2 returns, not newBase.
        super.attachBaseContext(a_2.a(this).b().a(Context::class, null, null))
    }
}
