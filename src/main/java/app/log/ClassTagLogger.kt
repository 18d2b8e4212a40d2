package app.log

/**
 * Derives a log tag from the class that logs: the first caller on the stack that is neither Timber
 * nor one of the classes listed in [fqcnIgnore].
 */
open class ClassTagLogger {

    val fqcnIgnore: MutableList<String> = mutableListOf(Thread::class.java.name, ClassTagLogger::class.java.name)

    /** "tag/Caller" (or "Caller" without a tag), where Caller is the simple name of the logging class. */
    fun createClassTag(tag: String?): String? {
        val caller = Throwable().stackTrace.firstOrNull { element ->
            element.className !in fqcnIgnore && !element.className.startsWith("timber.log.")
        } ?: return tag
        val className = caller.className.substringAfterLast('.').substringBefore('$')
        return if (tag.isNullOrEmpty()) className else "$tag/$className"
    }
}
