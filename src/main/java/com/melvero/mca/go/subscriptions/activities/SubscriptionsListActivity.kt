/*
 * Root screen that hosts the subscriptions fragment in the content container and titles itself
 * after the selected item. It reports a MY_SUBSCRIPTIONS analytics event on each creation. When
 * the back stack empties, it restores the title and reloads the fragment.
 */
package com.melvero.mca.go.subscriptions.activities

import android.os.Bundle
import ar.onvideo.R
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.filter2.BaseActivity
import app.log2.PayTvLogger
import services.ServiceLocator
import subscriptions.view.SubscriptionsFragment

class SubscriptionsListActivity : BaseActivity() {

    // ------------------------------------------------------------------------------
    // FRAGMENTS
    // ------------------------------------------------------------------------------
    private lateinit var fragment: SubscriptionsFragment

    override fun onBackStackEmpty() {
        PayTvLogger.i("${javaClass.simpleName} onBackStackEmpty")
        applyScreenTitle(getSelectedItemTitle())
        // Relies on onCreate having already assigned the lateinit fragment.
        fragment.reload()
    }

    override fun isRootScreen(): Boolean {
        return true
    }

    // ------------------------------------------------------------------------------
    // LIFE CYCLE
    // ------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyScreenTitle(getSelectedItemTitle())

        // After a recreation the fragment manager has already restored the fragment, so it is
        // reused; adding a new one would put a second copy in the container.
        val restored = supportFragmentManager.findFragmentById(R.id.content_fragment) as? SubscriptionsFragment
        fragment = restored ?: SubscriptionsFragment.create()

        if (restored == null) supportFragmentManager.beginTransaction().add(R.id.content_fragment, fragment, getSelectedItemTitle()).commit()

        // Runs on every onCreate, recreations included, so each rotation tracks the event again.
        ServiceLocator.getAnalytics().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.MY_SUBSCRIPTIONS)
                .build()
        )
    }
}
