/*
 * Widget provider whose WidgetFactory size string is always "7x1".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class SevenByOne extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "7x1";
   }
}
