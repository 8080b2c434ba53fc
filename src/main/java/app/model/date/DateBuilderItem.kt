package app.model.date

/**
 * What a date preview is formatted with: the pattern, the hijri day offset, the calendar type
 * (1 = Islamic) and the locale type (0 = US, 1 = Arabic, else the default).
 */
data class DateBuilderItem(
    @JvmField var hijriOffset: Int = 0,
    @JvmField var dateType: Int = 0,
    var textPattern: String,
    @JvmField var localeType: Int = 0
)
