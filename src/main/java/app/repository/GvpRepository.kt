package app.repository

/** The GVP repository that DefaultGvpRepository implements; nothing in the tree calls a member of it yet. */
interface GvpRepository
