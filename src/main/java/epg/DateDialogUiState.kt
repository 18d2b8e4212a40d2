/*
 * Two states the view model emits: day list, or confirmed timestamp.
 */
package epg

import java.util.Date

sealed class DateDialogUiState {
    class DatesSelected(val datelist: List<Date?>) : DateDialogUiState()
    class DateSelected(val dateSelected: Long) : DateDialogUiState()
}
