/*
 * Widget provider whose WidgetFactory size string is always "5x2".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class FiveByTwo extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "5x2";
   }
}
