/*
 * Wraps an API failure in an exception that carries a numeric code, a message that can be changed,
 * an optional cause and a request id. Every secondary constructor delegates to the primary one.
 * The primary constructor stores the given code and then may replace it based on the cause's exact
 * runtime class. The companion holds the codes that callers compare against, and the predicate
 * methods check the stored code. Both copy methods rebuild through the primary constructor, so the
 * cause check runs again and requestId is not carried over.
 */
package app.error

import ds.ConnectionError
import ds.NoNetworkError
import ds.SocketError

open class ApiException : exception.ApiException {

    constructor(
        throwableMessage: String,
        throwableCode: Int,
        throwableCause: Throwable? = null) :
            super(throwableMessage, throwableCause, throwableCode) {

        this.throwableMessage = throwableMessage
        this.throwableCode = throwableCode
        this.throwableCause = throwableCause

        // This check runs after the fields are set, so the cause wins over the code argument. For
        // example, code 500 with a NoNetworkError cause ends as -100001. Super still received 500.
        // The test compares javaClass exactly, so a subclass of these error types keeps the given
        // code.
        if (throwableCause != null) {
            if (throwableCause.javaClass == ConnectionError::class.java ||
                    throwableCause.javaClass == SocketError::class.java) {
                this.throwableCode = -100002
            }

            if (throwableCause.javaClass == NoNetworkError::class.java) {
                this.throwableCode = NO_NETWORK
            }
        }
    }

    /**
     * The default code -100000 applies only when the cause's class does not replace it.
     */
    constructor(throwableMessage: String, throwableCause: Throwable)
            : this(throwableMessage, -100000, throwableCause)

    constructor(throwableMessage: String, throwableCode: Int)
            : this(throwableMessage, throwableCode, null)

    constructor(throwableMessage: String)
            : this(throwableMessage, -100000, null)

    /**
     * The setter is public, so isGeoBlocked and isNetworkRelated report whatever value was
     * assigned last.
     */
    final override var throwableCode: Int

    private var throwableMessage: String
    private val throwableCause: Throwable?

    /** The id of the failed request, that the analytics report. */
    var requestId: String = ""
        private set

    /** Settable: the recording use cases replace it with the localized error text. */
    override var message: String
        get() = throwableMessage
        set(value) {
            throwableMessage = value
        }

    /**
     * This is the public route to requestId, whose own setter is private.
     */
    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }


    companion object {
        /**
         * The primary constructor assigns this code when the cause is exactly a NoNetworkError.
         */
        const val NO_NETWORK = -100001

        const val USER_PREFERENCE_NO_REGISTERED = 59
        const val CODE_LOGIN_INVALID_USER_ERROR = 9
        const val CODE_LOGIN_INVALID_PASSWORD_ERROR = 10
        const val CODE_LOGIN_INVALID_DEVICE_ID_ERROR = 11
        const val CODE_LOGIN_INVALID_DEVICE_TYPE_ERROR = 15
        const val CODE_ALREADY_LOGGED_ERROR = 302
        const val CODE_MISSING_REQUIRED_PARAMETER = 8
        const val CODE_INSUFFICIENT_BALANCE = 87
        const val CODE_PURCHASE_PROCESS_FAILED = 85
        const val CODE_DEVICE_ALREADY_REGISTERED = 51
        const val CODE_DEVICE_ALREADY_REGISTERED_ANOTHER_USER = 52
        const val CODE_REACHED_MAXIMUM_NUMBER_OF_DEVICES = 50
        const val CODE_DEVICE_DISABLED = 115

        const val CODE_USER_PARENTAL_PIN_VALUE_NO_MATCH = 90
        const val CODE_USER_PURCHASE_PIN_VALUE_NO_MATCH = 62
        const val CODE_USER_PURCHASE_PIN_EMPTY = 901
        const val CODE_USER_PURCHASE_PIN_NO_VALID_LENGHT = 902
        const val CODE_NOT_VALID_PIN = 329

        const val CODE_REGISTER_DEVICE_BLOCK_LOGIN = 400

        const val CODE_USER_GEOBLOCKED = 95;

        const val CODE_CREDIT_LIMIT_REACHED = 255;

        const val CODE_GENERIC_ERROR = 128;

        const val OB_PURCHASE_ERROR = 270

        const val PLAYBACK_ID_EXPIRED = 418

        const val USER_PENDING_TV_SERVICE_ACTIVATION = 288;
    }

    /**
     * A message replaced through the setter is kept, because it lives in throwableMessage.
     */
    fun copy(): ApiException {
        return ApiException(throwableMessage, throwableCode, throwableCause)
    }

    fun copy(newMessage: String): ApiException {
        // For example, "Timeout" with "retry" gives "Timeout | retry ", including the trailing
        // space.
        return ApiException("$throwableMessage | $newMessage ", throwableCode, throwableCause)
    }

    /** The server's message, or defaultMessage when it gave none. */
    fun getMessage(defaultMessage: String): String = message.takeIf { it.isNotBlank() } ?: defaultMessage

    /// geo block error code.
    fun isGeoBlocked() : Boolean {
        return throwableCode == ApiException.CODE_USER_GEOBLOCKED
    }

    /// No network or connection failure codes.
    fun isNetworkRelated() : Boolean {
        // This is true for NO_NETWORK, for -100002 (set from a ConnectionError or SocketError
        // cause) and for -100003.
        return throwableCode == ApiException.NO_NETWORK ||
                throwableCode == -100002 ||
                this.throwableCode == -100003
    }

}
