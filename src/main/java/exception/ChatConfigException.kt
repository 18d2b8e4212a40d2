package exception

/** The chat session lacks its bot id, API key or token endpoint. */
class ChatConfigException(message: String = "Chat configuration is incomplete") : Exception(message)
