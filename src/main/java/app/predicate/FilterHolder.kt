package app.predicate

import e2.a_2

object FilterHolder {
    /**
     * Each call returns a new FilterImpl; no instance is shared between callers.
     */
    fun createFilter(): a_2 = FilterImpl()

    private class FilterImpl : a_2
}
