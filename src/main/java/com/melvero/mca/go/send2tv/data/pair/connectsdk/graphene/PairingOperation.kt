/*
 * The constant's name prefixes each log line of ConnectSDKDeviceConnectionImpl.
 */
package com.melvero.mca.go.send2tv.data.pair.connectsdk.graphene

enum class PairingOperation {
    PAIRING,
    UNPAIRING
}
