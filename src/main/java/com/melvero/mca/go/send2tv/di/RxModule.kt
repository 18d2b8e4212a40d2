package com.melvero.mca.go.send2tv.di

import arrow.core.Option
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

object RxModule : KoinModuleProvider {

    /**
     * Scheduler is bound twice, so injecting it without one of these qualifiers cannot pick a
     * definition.
     */
    val NAMED_SCHEDULER_IO = named( "NAMED_SCHEDULER_IO" )
    val NAMED_SCHEDULER_MAIN = named( "NAMED_SCHEDULER_MAIN" )

    val NAMED_BEHAVIOUR_PLAYSTATE = named( "NAMED_BEHAVIOUR_PLAYSTATE" )
    val NAMED_BEHAVIOUR_CONTENT = named( "NAMED_BEHAVIOUR_CONTENT" )
    val NAMED_BEHAVIOUR_VOLUME = named( "NAMED_BEHAVIOUR_VOLUME" )
    val NAMED_BEHAVIOUR_POSITION  = named( "NAMED_BEHAVIOUR_POSITION" )
    val NAMED_BEHAVIOUR_VOLUME_APP = named( "NAMED_BEHAVIOUR_VOLUME_APP" )
	
    /**
     * Each subject is a single, so every injection point shares one stream. With no seed value, a
     * new subscriber gets nothing until the first onNext.
     */
    override fun module() : Module = module {

	    factory<Scheduler>( qualifier = NAMED_SCHEDULER_IO ) {
			Schedulers.io()
	    }
		
	    factory<Scheduler>( qualifier = NAMED_SCHEDULER_MAIN ) {
			AndroidSchedulers.mainThread()
	    }
		
		// Shared subjects holding the latest send-to-TV player state
		single<BehaviorSubject<Option<PlayState>>>(qualifier = NAMED_BEHAVIOUR_PLAYSTATE) { BehaviorSubject.create() }
		// Also bound as the Observable that Send2TVPlayerContentObserverImpl reads.
		single<BehaviorSubject<Option<Send2TVPlayerContent>>>(qualifier = NAMED_BEHAVIOUR_CONTENT) { BehaviorSubject.create() } bind Observable::class
		single<BehaviorSubject<Option<Int>>>(qualifier = NAMED_BEHAVIOUR_VOLUME) { BehaviorSubject.create() }
		single<BehaviorSubject<Option<Long>>>(qualifier = NAMED_BEHAVIOUR_POSITION) { BehaviorSubject.create() }
		// Unlike the other subjects, this one holds a bare Int rather than an Option, so it has
		// no way to signal "no value". RxJava 2 rejects null items.
		single<BehaviorSubject<Int>>(qualifier = NAMED_BEHAVIOUR_VOLUME_APP) { BehaviorSubject.create() }
	}
}
