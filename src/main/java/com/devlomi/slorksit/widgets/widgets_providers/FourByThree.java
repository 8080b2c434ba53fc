/*
 * Widget provider whose WidgetFactory size string is always "4x3".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class FourByThree extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "4x3";
   }
}
