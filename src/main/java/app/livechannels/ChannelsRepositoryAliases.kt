package app.livechannels

/** The hidden-channels repository under the name some callers import. */
typealias ApiService = HiddenChannelsRepository

/** The favourite-channels repository under the spelling some callers import. */
typealias FavoriteChannelsRepository = FavouriteChannelsRepository
