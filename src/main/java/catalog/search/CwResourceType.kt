package catalog.search

/**
 * The recommendation resource a request is made for; [key] names the setting that holds its search key.
 */
enum class CwResourceType(val key: String) {
    RECOMM("recomm"),
    REC_PAGE("rec_page"),
    REC_SEARCH("rec_search")
}
