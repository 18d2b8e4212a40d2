package app.messaging;

/**
 * Base of the message settings classes (DialogOptions); its subclasses call none of its members.
 */
public abstract class MessageBase {
}
