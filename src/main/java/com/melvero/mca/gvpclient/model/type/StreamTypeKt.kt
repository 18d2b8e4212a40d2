package com.melvero.mca.gvpclient.model.type

/**
 * UNKNOWN is the only type that is not DASH.
 */
fun StreamType.isDash():Boolean = this== StreamType.DASHEVC || this == StreamType.DASHAVC
