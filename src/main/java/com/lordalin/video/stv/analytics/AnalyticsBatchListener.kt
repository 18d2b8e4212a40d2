package com.lordalin.video.stv.analytics

import android.content.Context
import com.octo.android.robospice.exception.NetworkException
import com.melvero.mca.gvpclient.request.GVPRequestListener
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger

class AnalyticsBatchListener(private val batchSize: Int, private val context: Context,
                             private val timestamp: Long) : GVPRequestListener<Void>() {

    override fun onGvpRequestSuccess(result: Void?) {
        Logger.info("GVPAnalytics", "[sendEventsBatch.onGvpRequestSuccess] Analytics batch sent")
        // Stored in seconds, not milliseconds.
        GvpAnalytics.lastTimestamp = System.currentTimeMillis() / 1000L
        GvpAnalytics.resetEvents(context, timestamp)
        // Persisted after resetEvents so the saved count matches what is still queued.
        AppPreferences.putAnalyticsState(GvpAnalytics.eventCount, GvpAnalytics.lastTimestamp)
        GvpAnalytics.pendingBatchRequest = null
    }

    override fun onGvpRequestFailure(spiceException: GVPNetworkException?) {
        Logger.info("GVPAnalytics", "[onGvpRequestFailure] Analytics batch not sent ${spiceException?.message} networkrelated=${spiceException?.isConnectionError()}")
        var remainingRetries = -1.0

        GvpAnalytics.pendingBatchRequest?.let {
            val retryPolicy = it.retryPolicy
            remainingRetries = retryPolicy.retryCount.toDouble()
        }
        Logger.info("GVPAnalytics", "[sendEventsBatch.onGvpRequestFailure] Analytics events failure, sending $batchSize (retrycount=$remainingRetries)")
        val cause = spiceException?.cause
        // Events are dropped only for a batch of at least five times the batch size (e.g. 20 gives
        // 100). In that case retries must be exhausted, or there must be no pending request
        // (remainingRetries stays -1), or the failure must not be a NetworkException. Otherwise
        // they stay for a later send.
        if (batchSize >= GvpAnalytics.getBatchSize() * 5 && (remainingRetries <= 0 || cause == null || cause !is NetworkException)) {
            GvpAnalytics.resetEvents(context, timestamp)
        }
        // Cleared on failure as well as on success.
        GvpAnalytics.pendingBatchRequest = null
    }
}
