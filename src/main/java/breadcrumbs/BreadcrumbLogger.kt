package breadcrumbs

import android.os.Bundle
import app.breadcrumb.Breadcrumbs
import notification.NotificationData

/**
 * Breadcrumbs of the push notifications received, handed to the app's breadcrumb trail (app.breadcrumb.Breadcrumbs).
 */
class BreadcrumbLogger private constructor() {

    /** Records a received notification (its content id, product type and notification id); null records nothing. */
    fun record(data: NotificationData?) {
        data ?: return
        Breadcrumbs.record("notification_received", Bundle().apply {
            putLong("id", data.id)
            putInt("type", data.type)
            putInt("notificationId", data.notificationId)
        })
    }

    companion object {
        @JvmField
        val instance = BreadcrumbLogger()
    }
}
