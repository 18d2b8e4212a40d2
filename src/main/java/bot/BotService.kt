package bot

import network.BearerTokenApi
import network.ChatApi

/** The bot's conversation and token calls, served by one client. */
interface BotService : ChatApi, BearerTokenApi
