package app.repository

/**
 * The UniAPI repository type that CoreModule2 registers; DefaultGvpRepository implements it over GvpApi.
 */
interface GvpRepository
