package app.model.date

/**
 * One entry of a date series: its formatted name and whether it is today's entry.
 */
data class DateItem(val name: String, val isCurrent: Boolean)
