package app.text

import android.text.StaticLayout
import androidx.collection.LruCache

/**
 * Text layouts kept between draws, keyed by every input that shapes them.
 */
object LayoutCache {
    val layoutCache = LruCache<String, StaticLayout>(50)
}
