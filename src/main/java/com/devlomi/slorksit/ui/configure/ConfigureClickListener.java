/*
 * Handles the configure screen's three clickable views with one listener class, where the
 * constructor index picks the action. Index 0 navigates along next_action and passes the
 * fragment's app-widget-id argument forward. Indices 1 and 2 send ChooseTapAction and Apply to the
 * fragment's view model.
 */
package com.devlomi.slorksit.ui.configure;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import app.alarm.WidgetEditAction;

import com.devlomi.slorksit.R;

import androidx.navigation.Navigation;
import kotlin.Pair;

public final class ConfigureClickListener implements View.OnClickListener {
   public final int index;
   /**
    * Held as Object and cast to ConfigureFragment inside each case that uses it.
    */
   public final Object fragment;


   public ConfigureClickListener(int index, Object fragment) {

      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.index) {
      case 0:
         ConfigureFragment configureFragment = (ConfigureFragment)this.fragment;
         Bundle arguments = configureFragment.getArguments();
         // With no arguments bundle the id stays null, and the next screen receives a null value
         // under the same key.
         Integer appWidgetId = arguments != null ? Integer.valueOf(arguments.getInt("app-widget-id")) : null;

         Pair<String, Integer>[] pairs = new Pair[]{new Pair<>("app-widget-id", appWidgetId)};
         Bundle extras = BundleKt.bundleOf(pairs);
            Navigation.findNavController(view).navigate(R.id.next_action, extras);
            break;
      case 1:
         ((ConfigureFragment)this.fragment).getViewModel().viewStateOccurred(WidgetEditAction.ChooseTapAction.INSTANCE);
         break;
      case 2:
         ((ConfigureFragment)this.fragment).getViewModel().viewStateOccurred(WidgetEditAction.Apply.INSTANCE);
         break;
      default:
         throw null;
      }

   }
}
