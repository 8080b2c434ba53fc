package app.model.date

/**
 * A piece of a text module's text, split on ';': literal text, or a date pattern to format.
 */
data class TextItem(@JvmField val text: String, @JvmField val isDatePattern: Boolean)
