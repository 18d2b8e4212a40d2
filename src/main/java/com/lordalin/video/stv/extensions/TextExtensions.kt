/*
 * Strips accents by decomposing text to NFD and deleting the separated combining marks, so "é"
 * becomes "e".
 */
package com.lordalin.video.stv.extensions

import java.text.Normalizer

private val diacriticsRegex = Regex("\\p{InCombiningDiacriticalMarks}+")

fun CharSequence.unaccent(): String {
  val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
  return diacriticsRegex.replace(temp, "")
}
