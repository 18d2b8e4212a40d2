package app.log2

class PayTvLogTree: f00.a_2.a_3() {

    override fun k(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Replace the tag with the class tag derived from it
        var newTag = PayTvLogConfig.createClassTag(tag)
        // The superclass receives only the derived tag. Priority, message and throwable pass
        // through unchanged.
        super.k(priority, newTag, message, t)
    }

}
