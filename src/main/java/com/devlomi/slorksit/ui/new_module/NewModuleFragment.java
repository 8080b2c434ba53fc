/*
 * Shows a fixed list of four module kinds and, when one is tapped, tells the shared view model to
 * add a module of that type, then opens module settings. The layout is inflated in onCreateView,
 * and the list is built in onActivityCreated once the view exists. Views are looked up through a
 * per-fragment id-to-view map that is emptied when the view is destroyed.
 */
package com.devlomi.slorksit.ui.new_module;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.WidgetEditAction;
import app.viewmodel.ItemClickListener;
import app.ui.widgetconfig.ConfigureBaseFragment;
import app.main.shared.ui.modules.ModuleAdapter;
import app.main.shared.ui.modules.ModuleItem;

import com.devlomi.slorksit.R;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NewModuleFragment extends ConfigureBaseFragment implements ItemClickListener {
   /**
    * Maps integer view ids to views found under the current root view; created on first lookup and
    * emptied in onDestroyView.
    */
   public HashMap viewCache;

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Returns the cached view for the id, or finds it under getView() and caches it. Returns null
    * if the fragment has no view yet, so callers must run after onCreateView.
    */
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View rootView = this.getView();
         if (rootView == null) {
            return null;
         }

         view = rootView.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Context context = this.requireContext();
      String title = this.getString(R.string.text);
      String description = this.getString(R.string.text_desc);
      // the last argument is the module type
      final ModuleItem textItem = new ModuleItem(title, description, R.drawable.ic_edit, 1);
      title = this.getString(R.string.rich_text);
      description = this.getString(R.string.rich_text_desc);
      final ModuleItem richTextItem = new ModuleItem(title, description, R.drawable.ic_text_format_black, 2);
      title = this.getString(R.string.rect);
      description = this.getString(R.string.rect_desc);
      final ModuleItem rectItem = new ModuleItem(title, description, R.drawable.ic_crop_landscape, 3);
      title = this.getString(R.string.series);
      description = this.getString(R.string.series_desc);
      final ModuleItem seriesItem = new ModuleItem(title, description, R.drawable.ic_list, 4);
      // List order sets the on-screen order: text, rich text, rectangle, series.
      List items = CollectionsKt.listOf(new ModuleItem[]{textItem, richTextItem, rectItem, seriesItem});
      final ModuleAdapter adapter = new ModuleAdapter(context, items);
      // Routes row taps back to onItemClick on this fragment.
      adapter.listener = this;
      // Assumes the layout contains rv_new_module; a missing view here would fail on the next
      // call.
      RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.rv_new_module);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.VERTICAL, false));
      recyclerView.setAdapter(adapter);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.new_module_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops cached views so a later view recreation does not return views from the destroyed
      // hierarchy.
      this.clearViewCache();
   }

   @Override
   public void onItemClick(int position, View view, Object item) {
      // The adapter passes the tapped ModuleItem, so tapping the rich text row yields type 2.
      ModuleItem moduleItem = (ModuleItem)item;
      this.getViewModel().viewStateOccurred(new WidgetEditAction.AddModule(moduleItem.type));
      // Navigates from the tapped view's controller to module settings, where the newly added
      // module is configured.
      Navigation.findNavController(view).navigate(R.id.action_newModule_to_moduleSettingsFragment, null);
   }
}
