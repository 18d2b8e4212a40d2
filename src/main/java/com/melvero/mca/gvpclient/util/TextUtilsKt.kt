/*
 * Small text helpers: random alphanumeric strings, URL and base64 encoding through functions held
 * by ModuleRegistry, and joining a pair's two parts.
 */
package com.melvero.mca.gvpclient.util

import com.melvero.mca.gvpclient.di.GvpModule
import com.melvero.mca.gvpclient.di.ModuleRegistry
import kotlin.random.Random

/**
 * 26 + 26 + 10 = 62 characters, in the order a–z, A–Z, 0–9.
 */
private val ALPHANUMERIC: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')

private val RANDOM = Random.Default

/**
 * Each position draws an independent index below 62; a length of zero or less gives an empty
 * range, so the result is "".
 */
fun randomAlphanumeric(length: Int): String = (1..length)
    .map { RANDOM.nextInt(ALPHANUMERIC.size) }
    .map(ALPHANUMERIC::get)
    .joinToString("")

/**
 * Looks up the function registered under urlEncodeQualifier on every call.
 */
fun String.urlEncode(): String = (ModuleRegistry.createClient().get<Any>(Function1::class, GvpModule.urlEncodeQualifier, null) as (String) -> String)
    .invoke(this)

/**
 * Pair("a", "b").join("=") gives "a=b"; a null part is written as "null".
 */
fun <T, U> Pair<T, U>.join(separator: String) = "${first}$separator${second}"

/**
 * Encodes the text's UTF-8 bytes with the same registered base64 function that ByteArray.encode
 * uses.
 */
fun String.encode(): String = (ModuleRegistry.createClient()
    .get<Any>(Function1::class, GvpModule.base64EncodeQualifier, null) as (ByteArray) -> String)
    .invoke(this.toByteArray(Charsets.UTF_8))

/**
 * The text as a number by QueryStrings.parseLong: null or empty gives -1.
 */
fun String?.parseLong(): Long = QueryStrings.parseLong(this)
