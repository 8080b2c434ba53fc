package app.ui.widgetconfig;

import android.app.Activity;
import android.app.Application;

import app.viewmodel.TemplateViewModel;
import app.ui.widgetconfig.handlers.ConfigureViewModel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Base for configuration screens; subclasses put their setup in onConfigure, which onDestroyView()
 * calls only after the superclass teardown.
 */
public class ConfigureBaseFragment extends Fragment {

  public void onConfigure() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    onConfigure();
  }

  /**
   * Creates the TemplateViewModel from the hosting activity's Application; the fragment itself is
   * never handed to the view model.
   */
  final class ConfigureViewModelFactorySupplier extends Lambda<TemplateViewModel> implements Function0<TemplateViewModel> {
    @Override
    public TemplateViewModel invoke() {
        Activity activity = ConfigureBaseFragment.this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Application application = activity.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "requireActivity().application");
        return new TemplateViewModel(application);
    }

    ConfigureViewModelFactorySupplier() {
        super(0);
    }
  }
  public final Lazy viewModelLazy;

  public final ConfigureViewModel getViewModel() {
    return (ConfigureViewModel) viewModelLazy.getValue();
  }

  public ConfigureBaseFragment() {
    ConfigureViewModelFactorySupplier configureViewModelFactorySupplier = new ConfigureViewModelFactorySupplier();
    final ConfigureBaseFragment baseFragment = this;
    // The store supplier gives the hosting activity's store, not a store of this fragment.
    viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ConfigureViewModel.class), new ViewModelStoreSupplier(baseFragment), configureViewModelFactorySupplier);
  }
}
