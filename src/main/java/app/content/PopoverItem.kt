package app.content

import app.ui.popover.PopoverItemType

class PopoverItem {
    /**
     * The tool tip's type
     */
    var type: PopoverItemType = PopoverItemType.TYPE_UNKNOWN
        private set

    /**
     * the tool tip's title
     */
    var title: String? = null
        private set

    /**
     * The tool tip's id
     */
    var popoverId: Long = -1L
        /**
         * A popover ID of -1 means none was set, but every constructor overwrites it.
         */
        private set

    /**
     * The tool tip's String content
     */
    var value: String? = null
        private set

    /**
     * Whether the tool tips is visible or not
     */
    val isVisible: Boolean = true

    /**
     * Every constructor passes a title, so title is never null after construction even though its
     * type allows it.
     */
    constructor(type: PopoverItemType, popoverId: Long, title: String) {
        setValues(type, popoverId, title, null)
    }

    constructor(type: PopoverItemType, popoverId: Long, title: String, value: String?) {
        setValues(type, popoverId, title, value)
    }

    /**
     * An Int ID is widened to Long and always uses TYPE_DEFAULT with no value.
     */
    constructor(popoverId: Int, title: String) {
        setValues(PopoverItemType.TYPE_DEFAULT, popoverId.toLong(), title, null)
    }

    private fun setValues(type: PopoverItemType, popoverId: Long, title: String?, value: String?) {
        this.type = type
        this.title = title
        this.popoverId = popoverId
        this.value = value
    }
}
