/*
 * postError pushes into the subject; errorToObservable wraps it with hide(), so subscribers cannot
 * cast it back to a Subject. The default subject is fetched from Koin at construction.
 */
package com.melvero.mca.go.send2tv.error

import app.debug.KoinProvider
import com.melvero.mca.go.send2tv.di.ObservableModule
import io.reactivex.Observable
import io.reactivex.subjects.Subject

/**
 * Posts into the error subject of ObservableModule (NAMED_SUBJECT_ERROR).
 */
class SubjectErrorPoster(
    private val subject: Subject<Throwable> = KoinProvider.getKoin().get(ObservableModule.NAMED_SUBJECT_ERROR)
) : ErrorPoster {

    override fun postError(throwable: Throwable) = subject.onNext(throwable)

    override fun errorToObservable(): Observable<Throwable> = subject.hide()
}
