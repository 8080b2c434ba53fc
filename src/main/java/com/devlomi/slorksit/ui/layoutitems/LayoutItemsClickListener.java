/*
 * Routes clicks from the layout editor's buttons to LayoutItemsFragment, with the action chosen by
 * the index passed at construction. Indices 0 to 3 call sendNudge with the axis and direction
 * pairs (x, plus), (x, minus), (y, plus) and (y, minus).
 */
package com.devlomi.slorksit.ui.layoutitems;

import android.view.View;

import app.alarm.WidgetEditAction;

public final class LayoutItemsClickListener implements View.OnClickListener {
   public final int index;
   /**
    * Held as Object and cast to LayoutItemsFragment inside each case.
    */
   public final Object fragment;
        /**
         * Called when a view has been clicked.
         *
         * @param view The view that was clicked.
         */
        @Override
        public final void onClick(View view) {
                // Example: the Y-offset minus button is built with index 3, which sends a nudge
                // with x false and plus false.
                switch (this.index) {
                   case 0:
                      LayoutItemsFragment.sendNudge((LayoutItemsFragment)this.fragment, true, true);
                      return;
                   case 1:
                       LayoutItemsFragment.sendNudge((LayoutItemsFragment)this.fragment, true, false);
                       return;
                   case 2:
                       LayoutItemsFragment.sendNudge((LayoutItemsFragment)this.fragment, false, true);
                       return;
                   case 3:
                       LayoutItemsFragment.sendNudge((LayoutItemsFragment)this.fragment, false, false);
                       return;
                   // Index 4 is set on btn_add_module and sends NewModule.
                   case 4:
                       ((LayoutItemsFragment)this.fragment).getViewModel().viewStateOccurred(WidgetEditAction.NewModule.INSTANCE);

                       return;
                   default:
                       throw null;
                }


        }

        public LayoutItemsClickListener(int index, Object fragment) {


            this.index = index;
            this.fragment = fragment;
        }

}
