package app.datasource

/** The trackers' data source, as CreateModule binds it; no caller reads one yet. */
interface TrackerDataSource

class TrackerDataSourceImpl : TrackerDataSource
