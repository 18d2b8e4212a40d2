/*
 * Enumerates error codes received from the casting side, each with the wire value that
 * fromErrorString compares against. That parser upper-cases its input first, so "error_blackout"
 * matches ERROR_BLACKOUT, and any unmatched or null input becomes UNKNOWN.
 */
package com.melvero.mca.go.send2tv.models

enum class CastErrorType(val value: String){
     ERROR_GENERIC                          ("ERROR_GENERIC"),
     ERROR_GVP_GENERIC                      ("ERROR_GVP_GENERIC"),
     ERROR_VIDEO_ELEMENT                    ("ERROR_VIDEO_ELEMENT"),
     ERROR_MEDIA_MANAGER                    ("ERROR_MEDIA_MANAGER"),
     ERROR_MEDIAHOST_MANIFEST               ("ERROR_MEDIAHOST_MANIFEST"),
     ERROR_MEDIAHOST_MEDIAKEYS              ("ERROR_MEDIAHOST_MEDIAKEYS"),
     ERROR_MEDIAHOST_NETWORK                ("ERROR_MEDIAHOST_NETWORK"),
     ERROR_MEDIAHOST_PLAYBACK               ("ERROR_MEDIAHOST_PLAYBACK"),
     ERROR_GVP_CUSTOM_DATA                  ("ERROR_GVP_CUSTOM_DATA"),
     ERROR_GVP_LOADING_DATA                 ("ERROR_GVP_LOADING_DATA"),
     ERROR_GVP_GET_LIVE_EVENTS              ("ERROR_GVP_GET_LIVE_EVENTS"),
     ERROR_GVP_GET_MOVIE                    ("ERROR_GVP_GET_MOVIE"),
     ERROR_GVP_GET_TRAILER                  ("ERROR_GVP_GET_TRAILER"),
     ERROR_GVP_GET_CHANNEL                  ("ERROR_GVP_GET_CHANNEL"),
     ERROR_HEARTBEAT_LIVE                   ("ERROR_HEARTBEAT_LIVE"),
     ERROR_HEARTBEAT_MULTIPLEDEVICES        ("ERROR_HEARTBEAT_MULTIPLEDEVICES"),
     ERROR_HEARTBEAT_LIVE_MULTIPLEDEVICES   ("ERROR_HEARTBEAT_LIVE_MULTIPLEDEVICES"),
     ERROR_HEARTBEAT_VOD                    ("ERROR_HEARTBEAT_VOD"),
     ERROR_HEARTBEAT_VOD_MULTIPLEDEVICES    ("ERROR_HEARTBEAT_VOD_MULTIPLEDEVICES"),
     ERROR_AUDIOS_UNSUPPORTED               ("ERROR_AUDIOS_UNSUPPORTED"),
     ERROR_BLACKOUT                         ("ERROR_BLACKOUT"),
     /**
      * This is the only entry whose value differs from its name. Matching is by value, so the
      * string "418" maps here, while "ERROR_PLAYBACK_ID" falls through to UNKNOWN.
      */
     ERROR_PLAYBACK_ID                      ("418"),
     /**
      * Also matched directly when the input is "unknown" in any letter case.
      */
     UNKNOWN                                ("UNKNOWN")
}
