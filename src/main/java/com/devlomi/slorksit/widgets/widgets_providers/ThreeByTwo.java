/*
 * Widget provider whose WidgetFactory size string is always "3x2".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class ThreeByTwo extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "3x2";
   }
}
