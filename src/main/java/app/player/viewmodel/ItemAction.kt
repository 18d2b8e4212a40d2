/*
 * Names two item actions: an info preview and social sharing.
 */
package app.player.viewmodel

enum class ItemAction {
    INFO_PREVIEW,
    SOCIAL_SHARING
}
