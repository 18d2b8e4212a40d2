package channels

/**
 * The one presenter of channel contents shared by the screens; the session clean-up empties what it holds.
 */
class ChannelPresenter private constructor() {

    private val contents = mutableMapOf<String, List<Any>>()

    fun clear() = contents.clear()

    companion object {
        private val instance = ChannelPresenter()

        @JvmStatic
        fun getInstance(): ChannelPresenter = instance
    }
}
