package app.main.core.items.days

/**
 * A date series type: its label, a preview of now in that pattern, and the pattern itself.
 */
data class DayItem(@JvmField val label: String, @JvmField val example: String, @JvmField val pattern: String)
