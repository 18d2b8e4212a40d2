package app.log2

class PayTvLogTree: timber.log.Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Replace the tag with the class tag derived from it
        var newTag = PayTvLogConfig.createClassTag(tag)
        // The superclass receives only the derived tag. Priority, message and throwable pass
        // through unchanged.
        super.log(priority, newTag, message, t)
    }

}
