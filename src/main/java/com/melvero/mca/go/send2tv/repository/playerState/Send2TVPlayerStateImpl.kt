/*
 * Exposes two groups of Koin subjects by name as observables. One group is the remote device's
 * reported play state, position, subtitle, audio language, volume and content; the other is the
 * send-to-TV player's own state. Every subject is looked up while the object is being constructed,
 * so each named definition must already be registered by then.
 */
package com.melvero.mca.go.send2tv.repository.playerState

import arrow.core.Option
import arrow.core.toOption
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.api.playerState.Send2TVContent
import com.melvero.mca.go.send2tv.api.playerState.Send2TVPlayerState
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.di.RxModule
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.repository.utils.toSend2TVContent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * The remote device's state as the polling publishes it (ObservableModule's subjects), and the
 * state of the send-to-TV player (RxModule's subjects).
 */
class Send2TVPlayerStateImpl : Send2TVPlayerState, KoinComponent {

    /**
     * Each item is wrapped in an Option, so this stream has the same type as playerState.
     */
    override val state: Observable<Option<PlayState>> =
        get<Subject<PlayState>>(ObservableModule.NAMED_SUBJECT_PLAYSTATE).map { it.toOption() }

    /**
     * Behavior subjects give each new subscriber the latest value first, and typing them as
     * Observable keeps callers from pushing values in through this class.
     */
    override val position: Observable<Long> = get<BehaviorSubject<Long>>(ObservableModule.NAMED_SUBJECT_POSITION)

    override val subtitle: Observable<String> = get<BehaviorSubject<String>>(ObservableModule.NAMED_SUBJECT_SUBTITLE)

    override val audioLanguage: Observable<String> = get<BehaviorSubject<String>>(ObservableModule.NAMED_SUBJECT_AUDIO_LANGUAGE)

    override val audioVolume: Observable<Int> = get<BehaviorSubject<Int>>(ObservableModule.NAMED_SUBJECT_AUDIO_VOLUME)

    /**
     * This one is typed only as a Subject, so whether a late subscriber gets the last content
     * depends on the subject that was registered; toSend2TVContent turns each item into an Option.
     */
    override val content: Observable<Option<Send2TVContent>> =
        get<Subject<PlayableContent>>(ObservableModule.NAMED_SUBJECT_PLAYABLECONTENT).map { it.toSend2TVContent() }

    /**
     * The player streams carry Option, so a subscriber must handle None as well as a value.
     */
    override val playerState: Observable<Option<PlayState>> = get<BehaviorSubject<Option<PlayState>>>(RxModule.NAMED_BEHAVIOUR_PLAYSTATE)

    override val playerPosition: Observable<Option<Long>> = get<BehaviorSubject<Option<Long>>>(RxModule.NAMED_BEHAVIOUR_POSITION)

    override val playerVolume: Observable<Option<Int>> = get<BehaviorSubject<Option<Int>>>(RxModule.NAMED_BEHAVIOUR_VOLUME)

    override val playerContent: Observable<Option<Send2TVPlayerContent>> = get<BehaviorSubject<Option<Send2TVPlayerContent>>>(RxModule.NAMED_BEHAVIOUR_CONTENT)
}
