package app.livechannel

/**
 * The live-channel use case that the DI factories hand on; its callers reach it through this type only.
 */
interface LiveChannelUseCase
