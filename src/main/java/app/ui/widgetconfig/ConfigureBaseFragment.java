/*
 * Gives configuration fragments a ConfigureViewModel kept in the hosting activity's ViewModelStore
 * instead of the fragment's own, so every fragment of that activity that reads it through this
 * lazy gets the same instance. The view model factory is built from the activity's Application.
 * The lazy is set up in the constructor but resolved only on the first getViewModel() call. Both
 * suppliers call requireActivity(), so that first call must come after the fragment is attached.
 */
package app.ui.widgetconfig;

import android.app.Activity;
import android.app.Application;

import app.viewmodel.ViewModelFactory;
import app.ui.widgetconfig.handlers.ConfigureViewModel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Base for configuration screens; subclasses drop their cached views in clearViewCache, which
 * onDestroyView() calls only after the superclass teardown.
 */
public class ConfigureBaseFragment extends Fragment {

  public void clearViewCache() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * Creates the ViewModelFactory from the hosting activity's Application; the fragment itself is
   * never handed to the view model.
   */
  final class ConfigureViewModelFactorySupplier extends Lambda<ViewModelFactory> implements Function0<ViewModelFactory> {
    @Override
    public ViewModelFactory invoke() {
        // requireActivity() throws IllegalStateException while the fragment is detached, so the
        // factory can only be built once it is attached.
        Activity activity = ConfigureBaseFragment.this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Application application = activity.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "requireActivity().application");
        return new ViewModelFactory(application);
    }

    ConfigureViewModelFactorySupplier() {
        super(0);
    }
  }
  /**
   * Resolved once; after the first getValue() every later call returns the same
   * ConfigureViewModel.
   */
  public final Lazy viewModelLazy;

  /**
   * The first call runs the store and factory suppliers, and a call made before attach throws.
   */
  public final ConfigureViewModel getViewModel() {
    return (ConfigureViewModel) viewModelLazy.getValue();
  }

  public ConfigureBaseFragment() {
    ConfigureViewModelFactorySupplier configureViewModelFactorySupplier = new ConfigureViewModelFactorySupplier();
    viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConfigureViewModel.class), new ViewModelStoreSupplier(this), configureViewModelFactorySupplier);
  }
}
