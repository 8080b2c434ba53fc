package app.widget

import android.content.Context

/**
 * What a provider builds for one widget before drawing or cleaning it up.
 */
abstract class BaseWidgetState(val context: Context)
