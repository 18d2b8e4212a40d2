/*
 * Sends a push token to Swrve and uses it to start a SessionScopeStarter in the app scope. Given a
 * token, register sends it at once; otherwise it asks Firebase Messaging for the current token and
 * sends it only if that task succeeds. All entry points are static on the companion, which gets
 * SessionScopeStarter lazily through Koin.
 */
package app.push

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import services.ServiceLocator.getAppScope
import app.log2.PayTvLogger
import org.koin.core.KoinComponent
import org.koin.core.inject
import session.usecases.SessionScopeStarter
import app.swrve.SwrveManager

class PushTokenManager {

    companion object : KoinComponent {

        /**
         * The lazy inject resolves SessionScopeStarter on first access, so Koin only has to be
         * started before a token is actually sent, not when this class loads.
         */
        private val lazyService = inject<SessionScopeStarter>()
        private val service: SessionScopeStarter get() = lazyService.value

        /**
         * A failed task logs and returns, so neither Swrve nor the session starter sees a token.
         */
        private fun onTokenTask(task: Task<String>) {
            if (!task.isSuccessful) {
                PayTvLogger.d("getInstanceId failed ${task.exception}")
                return
            }
            PayTvLogger.d("getInstanceId success: ${task.result}")
            sendToken(task.result)
        }

        /**
         * Only logs; the token path runs through onTokenTask.
         */
        private fun onTokenFailure(ex: Exception) = PayTvLogger.d("getInstanceId failed ${ex.localizedMessage}")

        private fun sendToken(token: String) {
            PayTvLogger.d("Sending push token")
            SwrveManager.updatePushToken(token)
            // Swrve is updated before the session scope starts with the same token.
            service.start(token, getAppScope())
        }

        @JvmStatic
        fun registerWithoutToken() = register()

        // Without a token, one is fetched from Firebase first
        @JvmStatic
        fun register(token:String? = null) {
            PayTvLogger.d("Swrve.getPushToken = $token")
            if (token != null) sendToken(token)
            else FirebaseMessaging.getInstance().token
                    .addOnCompleteListener(::onTokenTask)
                    .addOnFailureListener(::onTokenFailure)
        }
    }
}
