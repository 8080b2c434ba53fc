/*
 * Lists time and date format templates in two titled groups, and applies a tapped template's
 * pattern through the shared view model before returning to the previous screen. The list is built
 * in onActivityCreated from the items supplied by DateFormats and TimeFormats. Views are looked up
 * through an id-to-view map that is emptied when the view is destroyed.
 */
package com.devlomi.slorksit.ui.templates;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.WidgetEditAction.DatePattern;
import adapters.DateFormats;
import adapters.TimeFormats;
import app.viewmodel.ItemClickListener;
import app.ui.widgetconfig.ConfigureBaseFragment;
import app.template.TemplateGroup;
import app.template.TemplateItem;
import app.template.adapter.TemplateAdapter;

import com.devlomi.slorksit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TemplatesFragment extends ConfigureBaseFragment implements ItemClickListener {
   /**
    * Maps view ids to views under the current root view; emptied in onDestroyView.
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
    * Returns the cached view, or looks it up under getView() and caches it; returns null before
    * the view exists.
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
      // Both format sources are built from the context, which they need to produce their template
      // items.
      DateFormats dateFormats = new DateFormats(context);
      TimeFormats timeFormats = new TimeFormats(context);
      String dateTitle = this.getString(R.string.date);
      ArrayList<TemplateItem> dateItems = dateFormats.dateItems();
      TemplateGroup dateGroup = new TemplateGroup(dateTitle, R.drawable.ic_date_range_black_24dp, dateItems);
      String timeTitle = this.getString(R.string.time);
      ArrayList<TemplateItem> timeItems = timeFormats.timeItems();
      TemplateGroup timeGroup = new TemplateGroup(timeTitle, R.drawable.ic_access_time_black_24dp, timeItems);
      // The time group is listed before the date group.
      List groups = CollectionsKt.listOf(new TemplateGroup[]{timeGroup, dateGroup});
      TemplateAdapter adapter = new TemplateAdapter(groups);
      // Sends taps on template rows to onItemClick below.
      adapter.listener = this;
      RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(R.id.rv_templates);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.requireActivity(), LinearLayoutManager.VERTICAL, false));
      recyclerView.setAdapter(adapter);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.templates_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onItemClick(int position, View view, Object item) {
      TemplateItem templateItem = (TemplateItem)item;
      // Sends the chosen item's pattern to the view model as a DatePattern action, for time and
      // date templates alike.
      this.getViewModel().viewStateOccurred(new DatePattern(templateItem.pattern));
      // Pops back to the previous destination once the pattern has been applied.
      Navigation.findNavController(this.requireView()).navigateUp();
   }
}
