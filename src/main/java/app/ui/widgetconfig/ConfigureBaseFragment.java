package app.ui.widgetconfig;

import android.app.Activity;
import android.app.Application;

import app.viewmodel.TemplateViewModel;
import app.ui.widgetconfig.handlers.ConfigureViewModel;

import i.l.b.m;

import k.p.a.a;
import k.p.b.g;
import k.p.b.h_2;
import k.p.b.j_2;

/**
 * Base for configuration screens; subclasses put their setup in onConfigure, which Y() calls only
 * after assigning G.
 */
public class ConfigureBaseFragment extends m {

  public void onConfigure() {
  }

  @Override
  public void Y() {
    G = true;
    onConfigure();
  }

  /**
   * Creates the TemplateViewModel from the hosting activity's Application; the fragment itself is
   * never handed to the view model.
   */
  final class ConfigureViewModelFactorySupplier extends h_2 implements a<TemplateViewModel> {
    @Override
    public TemplateViewModel a() {
        Activity activity = ConfigureBaseFragment.this.r0();
        g.b(activity, "requireActivity()");
        Application application = activity.getApplication();
        g.b(application, "requireActivity().application");
        return new TemplateViewModel(application);
    }

    ConfigureViewModelFactorySupplier() {
        super(0);
    }
  }
  public final k.b viewModelLazy;

  public final ConfigureViewModel getViewModel() {
    return (ConfigureViewModel) viewModelLazy.getValue();
  }

  public ConfigureBaseFragment() {
    ConfigureViewModelFactorySupplier configureViewModelFactorySupplier = new ConfigureViewModelFactorySupplier();
    final ConfigureBaseFragment baseFragment = this;
    // The store supplier gives the hosting activity's store, not a store of this fragment.
    viewModelLazy = i.h.b.e_2.s(this, j_2.a(ConfigureViewModel.class), new ViewModelStoreSupplier(baseFragment), configureViewModelFactorySupplier);
  }
}
