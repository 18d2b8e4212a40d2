package app.livechannels

/** The live channels the user tagged as favourite. */
interface FavouriteChannelsRepository : ChannelsRepository
