/*
 * Registers or unregisters the receiver on the default EventBus only when its current state
 * differs, so repeated calls do nothing and log nothing.
 */
package com.lordalin.video.stv.extensions

import com.lordalin.video.stv.helper.Logger
import org.greenrobot.eventbus.EventBus

fun Any.registerOnEventBus() {
  if (!EventBus.getDefault().isRegistered(this)) {
    EventBus.getDefault().register(this)
    Logger.log("AnyExtensions", "[registerOnEventBus] $this")
  }
}

fun Any.unregisterOnEventBus() {
  if (EventBus.getDefault().isRegistered(this)) {
    EventBus.getDefault().unregister(this)
    Logger.log("AnyExtensions", "[unregisterOnEventBus] $this")
  }
}
