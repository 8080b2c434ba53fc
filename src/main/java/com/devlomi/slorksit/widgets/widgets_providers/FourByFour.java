/*
 * Widget provider whose WidgetFactory size string is always "4x4".
 */
package com.devlomi.slorksit.widgets.widgets_providers;

import app.widget.WidgetFactory;

public final class FourByFour extends WidgetFactory {
   @Override
   public String getWidgetSize() {
      return "4x4";
   }
}
