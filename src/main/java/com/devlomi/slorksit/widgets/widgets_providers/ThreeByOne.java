/*
 * Widget provider whose WidgetFactory size string is always "3x1".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class ThreeByOne extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "3x1";
   }
}
