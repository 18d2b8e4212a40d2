/*
 * Shortcut that creates the BotService interface through createService.
 */
package bot.directline

import bot.BotService

internal fun DirectLineClient.getBotService(): BotService {
    return createService(BotService::class.java)
}
