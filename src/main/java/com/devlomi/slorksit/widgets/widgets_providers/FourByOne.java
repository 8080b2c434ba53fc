/*
 * Widget provider whose WidgetFactory size string is always "4x1".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class FourByOne extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "4x1";
   }
}
