package intent

/** Where ReactiveStoreImpl sends its intents; nothing in the tree registers or calls one yet. */
interface IntentDispatcher
