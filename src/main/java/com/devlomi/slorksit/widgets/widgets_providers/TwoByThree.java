/*
 * Widget provider whose WidgetFactory size string is always "2x3".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class TwoByThree extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "2x3";
   }
}
