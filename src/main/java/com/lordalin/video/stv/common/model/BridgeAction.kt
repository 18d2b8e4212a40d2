/*
 * Both properties are mutable and default to a NOOP action with an empty map.
 */
package com.lordalin.video.stv.common.model

import com.lordalin.video.stv.common.bridge.BridgeActionType

data class BridgeAction(var action: BridgeActionType = BridgeActionType.NOOP, var data: Map<String, Any?> = mutableMapOf())
