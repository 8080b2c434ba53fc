package com.devlomi.slorksit.ui.layoutitems;

import android.view.View;

import androidx.lifecycle.Observer;

import app.alarm.WidgetEvent;

import com.devlomi.slorksit.R;

import androidx.navigation.Navigation;

/**
 * Navigates to the new-module screen when an OpenNewModule event arrives and ignores every other event.
 * It navigates from the view given at construction.
 */
public final class NewModuleObserver<T> implements Observer<T> {
   public final View view;

   @Override
   public void onChanged(T event) {
      if (event instanceof WidgetEvent.OpenNewModule) {
         Navigation.findNavController(this.view).navigate(R.id.action_editLayoutFragment_to_newModule, null);
      }

   }

   public NewModuleObserver(View view) {
      this.view = view;
   }
}
