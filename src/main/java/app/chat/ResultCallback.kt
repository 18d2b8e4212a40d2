/*
 * Generic listener receiving either a result of type T or an error message.
 */
package app.chat

interface ResultCallback<T> {
    fun onSuccess(item: T)
    fun onError(message: String)
}
