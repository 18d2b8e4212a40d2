/*
 * Null-tolerant setters for a Preference's click listener, summary and title; when the preference
 * is null, each call does nothing.
 */
package app.extensions

import androidx.preference.Preference

fun setPreferenceClickListener(preference: Preference?, listener: Preference.OnPreferenceClickListener) {
    preference?.run { onPreferenceClickListener = listener }
}
fun setPreferenceSummary(preference: Preference?, summary: CharSequence) {
    preference?.run { this.summary = summary }
}

fun setPreferenceTitle(preference: Preference?, title: CharSequence) {
    preference?.run { this.title = title }
}
