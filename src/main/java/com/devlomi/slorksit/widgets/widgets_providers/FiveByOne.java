/*
 * Widget provider whose WidgetFactory size string is always "5x1".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class FiveByOne extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "5x1";
   }
}
