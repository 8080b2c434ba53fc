package app.modulesettings.listeners;

import android.view.View;

import androidx.navigation.Navigation;

import com.devlomi.slorksit.R;

/**
 * Click listener of the template and free-text rows of the module settings screen. The template
 * rows open the templates screen and the free-text rows open the text editor; both edit the module
 * the view model has selected.
 */
public final class LayoutClickListener implements View.OnClickListener {
    public static final LayoutClickListener TEXT_TEMPLATES = new LayoutClickListener(0);
    public static final LayoutClickListener RICH_TEXT_TEMPLATES = new LayoutClickListener(1);
    public static final LayoutClickListener FREE_TEXT = new LayoutClickListener(2);
    public static final LayoutClickListener FREE_TEXT_RICH = new LayoutClickListener(3);
    public final int mode;

    public LayoutClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
            case 1:
                Navigation.findNavController(view).navigate(R.id.action_moduleSettingsFragment_to_templatesFragment, null);
                return;
            default:
                Navigation.findNavController(view).navigate(R.id.action_moduleSettingsFragment_to_textEditorFragment, null);
        }
    }
}
