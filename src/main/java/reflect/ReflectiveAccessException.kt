package reflect

/**
 * Checked exception that wraps an IllegalAccessException, keeping it as the cause.
 */
class ReflectiveAccessException(cause: IllegalAccessException) : Exception(cause)
