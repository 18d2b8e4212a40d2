package app.livechannels

/** The live channels the user tagged as hidden. */
interface HiddenChannelsRepository : ChannelsRepository
