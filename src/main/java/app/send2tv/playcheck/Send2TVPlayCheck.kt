/*
 * Marks Boolean-to-PlaybackStatus mapping for TV sending as a Koin component.
 */
package app.send2tv.playcheck

import app.playback4.ItemMapper
import app.playback4.PlaybackStatus
import org.koin.core.KoinComponent

interface Send2TVPlayCheck : ItemMapper<Boolean, PlaybackStatus>, KoinComponent
