/*
 * Lists the widget provider classes, each a WidgetFactory subclass, in one static array.
 */
package widgets;

import com.devlomi.slorksit.widgets.widgets_providers.FiveByOne;
import com.devlomi.slorksit.widgets.widgets_providers.FiveByTwo;
import com.devlomi.slorksit.widgets.widgets_providers.FourByFour;
import com.devlomi.slorksit.widgets.widgets_providers.FourByOne;
import com.devlomi.slorksit.widgets.widgets_providers.FourByThree;
import com.devlomi.slorksit.widgets.widgets_providers.FourByTwo;
import com.devlomi.slorksit.widgets.widgets_providers.OneByFour;
import com.devlomi.slorksit.widgets.widgets_providers.OneByOne;
import com.devlomi.slorksit.widgets.widgets_providers.OneByThree;
import com.devlomi.slorksit.widgets.widgets_providers.OneByTwo;
import com.devlomi.slorksit.widgets.widgets_providers.SevenByOne;
import com.devlomi.slorksit.widgets.widgets_providers.SevenByTwo;
import com.devlomi.slorksit.widgets.widgets_providers.ThreeByOne;
import com.devlomi.slorksit.widgets.widgets_providers.ThreeByTwo;
import com.devlomi.slorksit.widgets.widgets_providers.TwoByFour;
import com.devlomi.slorksit.widgets.widgets_providers.TwoByOne;
import com.devlomi.slorksit.widgets.widgets_providers.TwoByThree;
import com.devlomi.slorksit.widgets.widgets_providers.TwoByTwo;

import app.widget.WidgetFactory;

public final class WidgetSizes {
    /**
     * Set to null and never assigned here, so reading INSTANCE yields null; the class's content is
     * reached through its static array.
     */
    public static final WidgetSizes INSTANCE = null;

    /**
     * Eighteen entries, ordered by the first number word in each name and then by the second. The
     * raw new Class[] is needed because Java cannot create an array of a generic type, and it
     * converts unchecked to the wildcard-bounded type.
     */
    public static final Class<? extends WidgetFactory>[] providerClasses = new Class[]{OneByOne.class, OneByTwo.class, OneByThree.class, OneByFour.class, TwoByOne.class, TwoByTwo.class, TwoByThree.class, TwoByFour.class, ThreeByOne.class, ThreeByTwo.class, FourByOne.class, FourByTwo.class, FourByThree.class, FourByFour.class, FiveByOne.class, FiveByTwo.class, SevenByOne.class, SevenByTwo.class};

}
