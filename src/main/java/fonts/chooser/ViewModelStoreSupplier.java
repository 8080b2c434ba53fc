/*
 * Supplies the ViewModelStore of the fragment's host activity, so view models created through it
 * live as long as that activity rather than the fragment.
 */
package fonts.chooser;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Fragment fragment;

    @Override
    public ViewModelStore invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must only run after attachment.
        ComponentActivity activity = this.fragment.requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        return store;
    }

    public ViewModelStoreSupplier(Fragment fragment) {
        // Arity 0: the function takes no arguments.
        super(0);
        this.fragment = fragment;
    }
}
