/*
 * The empty-state block shown when there is no subscribed content. Its link line is configured on
 * each window attach from SessionFacade. It links to the subscriptions section when subscriptions
 * are enabled, otherwise opens the online channel URL externally, and otherwise the line is
 * hidden.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import app.display.ScreenUtils
import app.loader.NavigationLoader
import app.SessionFacade

class NoSubscribedContentLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    companion object {
       /**
        * The clicked view is ignored; navigation goes through NavigationLoader.
        */
       private fun onSubscriptionLinkClick(view: View?) {
            NavigationLoader.selectSubscriptions()
        }
        /**
         * Opens the URL captured when the listener was set, using the link view's context.
         */
        private fun onOnlineChannelLinkClick(view: DecoratorTextView, url: String?, v: View) {
            ScreenUtils.openExternalUrl(view.context, url)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // These values are read on every attach, so a view that is re-attached picks up the
        // current session settings.
        val isSubscriptionEnabled = SessionFacade.isSubscriptionEnabled()
        val onlineChannelUrl = SessionFacade.onlineChannelUrl

        val textView = findViewById<DecoratorTextView>(R.id.text_no_content_for_subscription_link)
        // Subscriptions take precedence over the online channel URL. A null or blank URL falls
        // through to hiding the line.
        if (isSubscriptionEnabled) {
            textView?.visibility = View.VISIBLE
            textView?.setText(R.string.filter_commercial_offer_subscriptions_link)
            textView?.setOnClickListener { v -> onSubscriptionLinkClick(v) }
        } else if (!onlineChannelUrl.isNullOrBlank()) {
            textView?.visibility = View.VISIBLE
            textView?.setText(R.string.filter_commercial_offer_online_channel_link)
            textView?.setOnClickListener { v -> onOnlineChannelLinkClick(textView, onlineChannelUrl, v) }
        } else {
            textView?.visibility = View.GONE
        }
    }


}
