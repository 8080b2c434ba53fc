/*
 * Widget provider whose WidgetFactory size string is always "2x1".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class TwoByOne extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "2x1";
   }
}
