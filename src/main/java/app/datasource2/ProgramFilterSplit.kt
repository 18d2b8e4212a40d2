package app.datasource2

import com.melvero.mca.gvpclient.model.ProgramFilter

// First: filters whose genre is -1000; second: all other filters.
internal fun splitProgramFilters(filters: List<ProgramFilter>): Pair<List<ProgramFilter>, List<ProgramFilter>> {
    // Every filter lands in exactly one list, keeping its input order.
    return filters.partition { it.genre == -1000 }
}
