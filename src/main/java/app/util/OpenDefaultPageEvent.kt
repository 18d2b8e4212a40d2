package app.util

/** Asks the app to open its default page. */
class OpenDefaultPageEvent
