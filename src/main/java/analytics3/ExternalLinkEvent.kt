package analytics3

/** An external link to open; the url is the activation pid for the Amazon activation screen. */
class ExternalLinkEvent(val url: String)
