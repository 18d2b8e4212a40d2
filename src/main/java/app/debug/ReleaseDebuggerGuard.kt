/*
 * Polls on a coroutine for an attached debugger or a debuggable application flag. Once either is
 * seen, it reports a Throwable to the listener on the main thread. It then kills its own process
 * and cancels the polling job kept in job.
 */
package app.debug

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent

/**
 * Periodically checks for an attached debugger or a debuggable build; when found, reports it
 * to the listener and kills the process.
 */
class ReleaseDebuggerGuard(private val scope: CoroutineScope, private val context: Context) : ErrorListenerRegistry, KoinComponent {

    private var job: Job? = null

    override fun initDebugger(listener: (Throwable) -> Unit) {
        // 5 * 60 * 1000 = 300000 ms, or five minutes. The first check runs immediately, before the
        // first delay.
        job = launchPeriodicAsync(scope, repeatMillis = 5 * 60 * 1000L) {

            val isDebugged = Debug.isDebuggerConnected()
            val debuggable = (0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)

            if (isDebugged || debuggable) {
                withContext(Dispatchers.Main) {
                    listener.invoke(Throwable("Debugged on Release!"))

                    android.os.Process.killProcess(android.os.Process.myPid())
                    job?.cancel()
                }
            }
        }
    }
}
