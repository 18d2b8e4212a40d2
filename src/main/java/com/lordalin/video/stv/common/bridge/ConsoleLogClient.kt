/*
 * Sends WebView JavaScript console output to the app Logger, with the log level matching the
 * console level. Levels not listed, such as DEBUG, are logged as verbose.
 */
package com.lordalin.video.stv.common.bridge

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.lordalin.video.stv.helper.Logger

class ConsoleLogClient : WebChromeClient() {
  private val tag: String = "WebChromeClient"

  /**
   * Every branch returns true, which tells WebView the message was handled so it does not log it
   * again itself.
   */
  override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean = when (consoleMessage.messageLevel()) {
    ConsoleMessage.MessageLevel.LOG -> {
      Logger.debug(tag, consoleMessage.message())
      true
    }
    ConsoleMessage.MessageLevel.TIP -> {
      Logger.info(tag, consoleMessage.message())
      true
    }
    ConsoleMessage.MessageLevel.ERROR -> {
      Logger.error(tag, consoleMessage.message())
      true
    }
    ConsoleMessage.MessageLevel.WARNING -> {
      Logger.warning(tag, consoleMessage.message())
      true
    }
    else -> {
      Logger.verbose(tag, consoleMessage.message())
      true
    }
  }
}
