package catalog.search2

/** VOD requests of the Quadezo catalog; the VOD children are in QuadezoContentService and the VOD search in SearchApi. */
interface QuadezoVodService
