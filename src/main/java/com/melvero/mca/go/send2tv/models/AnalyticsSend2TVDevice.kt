/*
 * Mutable analytics record of a device's manufacturer, model name and udn.
 */
package com.melvero.mca.go.send2tv.models

data class AnalyticsSend2TVDevice(
    var manufacturer: String = "",
    var modelName: String = "",
    var udn: String = ""
)
