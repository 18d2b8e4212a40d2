package com.melvero.mca.aura.model.type

/** The "type" of a bot activity. */
enum class ActivityType(val value: String) {
    MESSAGE("message"),
    TYPING("typing"),
    END_CONVERSATION("endOfConversation")
}
