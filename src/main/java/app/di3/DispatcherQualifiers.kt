package app.di3

/** Qualifiers of the coroutine contexts by the kind of work: network calls run on the IO context. */
internal object DispatcherQualifiers {
    @JvmField
    val network = CoroutineModule.ioContextName
}
