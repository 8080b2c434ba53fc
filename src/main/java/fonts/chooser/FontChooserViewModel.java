/*
 * Holds the Application passed in by its factory, which the font sheet uses to read asset fonts.
 */
package fonts.chooser;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public final class FontChooserViewModel extends AndroidViewModel {
    public final Application application;

    public FontChooserViewModel(Application context) {
        super(context);
        this.application = context;
    }
}
