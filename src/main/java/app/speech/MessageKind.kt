package app.speech

/**
 * The kind of answer the assistant's results screen shows; its value is the TYPE the results
 * analytics event reports.
 */
sealed class MessageKind<T>(val value: T) {
    object CONTENTS : MessageKind<String>("contents")
    object EMPTY : MessageKind<String>("empty")
    object LANGUAGE : MessageKind<String>("language")
    object ALFRED : MessageKind<String>("alfred")
    object ERROR : MessageKind<String>("error")
}
