/*
 * Declares the RxJava streams that report a Send2TV player's state. The unprefixed streams carry
 * state, position, subtitle, audio and raw content; the player-prefixed ones wrap every value in
 * Option, and playerContent carries the converted Send2TVPlayerContent model.
 */
package com.melvero.mca.go.send2tv.api.playerState

import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import arrow.core.Option
import io.reactivex.Observable

interface Send2TVPlayerState {
    val state: Observable<Option<PlayState>>
    val position: Observable<Long>
    val subtitle: Observable<String>
    val audioLanguage: Observable<String>
    val audioVolume: Observable<Int>
    val content: Observable<Option<Send2TVContent>>
    val playerState: Observable<Option<PlayState>>
    val playerPosition: Observable<Option<Long>>
    val playerVolume: Observable<Option<Int>>
    val playerContent: Observable<Option<Send2TVPlayerContent>>
}
