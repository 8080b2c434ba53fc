/*
 * Widget provider whose WidgetFactory size string is always "1x3".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class OneByThree extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "1x3";
   }
}
