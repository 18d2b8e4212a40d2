package app.distributor

/** A distributor's playback settings, as di3 binds them; no caller reads one yet. */
interface DistributorConfigResolver
