package app.repository

/** The GVP repository that CoreModule2 binds (DefaultGvpRepository); no caller asks it for anything yet. */
interface GvpRepository
