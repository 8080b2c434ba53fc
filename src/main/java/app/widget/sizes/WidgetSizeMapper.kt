package app.widget.sizes

import com.devlomi.slorksit.widgets.widgets_providers.FiveByOne
import com.devlomi.slorksit.widgets.widgets_providers.FiveByTwo
import com.devlomi.slorksit.widgets.widgets_providers.FourByFour
import com.devlomi.slorksit.widgets.widgets_providers.FourByOne
import com.devlomi.slorksit.widgets.widgets_providers.FourByThree
import com.devlomi.slorksit.widgets.widgets_providers.FourByTwo
import com.devlomi.slorksit.widgets.widgets_providers.OneByFour
import com.devlomi.slorksit.widgets.widgets_providers.OneByOne
import com.devlomi.slorksit.widgets.widgets_providers.OneByThree
import com.devlomi.slorksit.widgets.widgets_providers.OneByTwo
import com.devlomi.slorksit.widgets.widgets_providers.SevenByOne
import com.devlomi.slorksit.widgets.widgets_providers.SevenByTwo
import com.devlomi.slorksit.widgets.widgets_providers.ThreeByOne
import com.devlomi.slorksit.widgets.widgets_providers.ThreeByTwo
import com.devlomi.slorksit.widgets.widgets_providers.TwoByFour
import com.devlomi.slorksit.widgets.widgets_providers.TwoByOne
import com.devlomi.slorksit.widgets.widgets_providers.TwoByThree
import com.devlomi.slorksit.widgets.widgets_providers.TwoByTwo

/**
 * Maps a widget size string ("4x1", as each provider reports it) to that provider class.
 */
object WidgetSizeMapper {
    fun getWidgetClass(widgetSize: String): Class<*> = when (widgetSize) {
        "1x1" -> OneByOne::class.java
        "1x2" -> OneByTwo::class.java
        "1x3" -> OneByThree::class.java
        "1x4" -> OneByFour::class.java
        "2x1" -> TwoByOne::class.java
        "2x2" -> TwoByTwo::class.java
        "2x3" -> TwoByThree::class.java
        "2x4" -> TwoByFour::class.java
        "3x1" -> ThreeByOne::class.java
        "3x2" -> ThreeByTwo::class.java
        "4x1" -> FourByOne::class.java
        "4x2" -> FourByTwo::class.java
        "4x3" -> FourByThree::class.java
        "4x4" -> FourByFour::class.java
        "5x1" -> FiveByOne::class.java
        "5x2" -> FiveByTwo::class.java
        "7x1" -> SevenByOne::class.java
        "7x2" -> SevenByTwo::class.java
        else -> throw IllegalArgumentException("Unknown widget size $widgetSize")
    }
}
