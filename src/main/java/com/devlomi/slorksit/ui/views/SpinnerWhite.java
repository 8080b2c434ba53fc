/*
 * Spinner whose background drawable is tinted white when it is inflated from XML, applied through
 * a color filter in the constructor.
 */
package com.devlomi.slorksit.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerWhite extends AppCompatSpinner {
   public SpinnerWhite(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      // Tints the background opaque white.
      this.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
   }
}
