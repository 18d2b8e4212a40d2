/*
 * Mirrors the TV notification count from a content provider into LiveData. On construction it
 * opens a cursor with an observer attached, which also starts a dedicated handler thread, and then
 * posts the current count. Each provider change re-queries on that thread and posts the new value.
 * release() unregisters the observer, closes the cursor and quits the thread's looper, so nothing
 * more is posted after it.
 */
package com.lordalin.video.stv.launcher.data.notifications

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lordalin.video.stv.helper.Logger

class NotificationsSourceImpl(context: Context) : NotificationSource {

    companion object {
        /**
         * Both queries read a single "count" column from this URI.
         */
        private val COUNT_URI = Uri.parse("content://com.android.tv.notifications.NotificationContentProvider/notifications/count")
    }

    private val countLiveData = MutableLiveData<Int>()
    private val notificationsHandler: Handler by lazy {
        HandlerThread("NotificationsSource").also { it.start() }.let { Handler(it.looper) }
    }
    private val notificationCountObserver: ContentObserver by lazy { NotificationCountObserver(context, notificationsHandler) }
    /**
     * Kept open for the object's lifetime because the observer is attached to it; release() closes
     * it.
     */
    private var cursor: Cursor? = null

    init {
        if(cursor == null) {
            Logger.info("NotificationsSource", "[listenForNotifications] setting observer")
            // If the provider is unavailable the query gives null, so no observer is attached and
            // the count never updates after the initial post.
            cursor = registerCountObserver(context, notificationCountObserver)
        }
        // Posts 0 when the query returns null or no rows.
        countLiveData.postValue(queryNotificationCount(context))
    }

    override fun getCount(): LiveData<Int> = countLiveData

    override fun release() {
        cursor?.let {
            it.unregisterContentObserver(notificationCountObserver)
            it.close()
        }
        cursor = null
        // quitSafely lets messages already queued finish before the thread stops.
        notificationsHandler.looper.quitSafely()
    }

    private fun registerCountObserver(context: Context, observer: ContentObserver): Cursor? {
        val cursor = context.contentResolver.query(COUNT_URI, arrayOf("count"), null, null, null)
        cursor?.run {
            registerContentObserver(observer)
            // Binding the cursor to the URI makes provider changes reach the registered observer.
            setNotificationUri(context.contentResolver, COUNT_URI)
        }
        return cursor
    }

    private fun queryNotificationCount(context: Context): Int {
        Logger.info("NotificationsSource", "notificationsCount ini: ")
        var notificationsCount = 0
        val cursor = context.contentResolver.query(COUNT_URI, arrayOf("count"), null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                notificationsCount = cursor.getInt(cursor.getColumnIndex("count"))
            }
            cursor.close()
        }
        Logger.info("NotificationsSource", "notificationsCount fin: ")
        return notificationsCount
    }

    private inner class NotificationCountObserver(
        private val context: Context,
        handler: Handler
    ) : ContentObserver(handler) {

        /**
         * Runs on the handler thread, which is why the count is sent with postValue rather than
         * setValue.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            Logger.info("NotificationsSource", "[notificationCountObserver] onChange")
            countLiveData.postValue(queryNotificationCount(context))
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            onChange(selfChange)
        }

        /**
         * Returning true also delivers changes this process triggers itself.
         */
        override fun deliverSelfNotifications(): Boolean {
            return true
        }
    }
}
