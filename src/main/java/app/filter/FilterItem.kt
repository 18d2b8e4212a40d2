package app.filter

/** One row of a filter form's check-box list: its label and the id that a tap reports. */
open class FilterItem(val title: String, val id: Long)
