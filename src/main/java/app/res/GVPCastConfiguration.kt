/*
 * Holds a cast identifier and its language as a data class, so equality, hashing and copies come
 * from both fields.
 */
package app.res

data class GVPCastConfiguration(val castId: String, val castLanguage: String)
