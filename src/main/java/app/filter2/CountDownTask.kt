/*
 * Timer task that lowers the shared BaseActivity.retryCount by one each time it runs.
 */
package app.filter2

import java.util.TimerTask

class CountDownTask
internal constructor() : TimerTask() {
  override fun run() {
    BaseActivity.retryCount--
  }
}
