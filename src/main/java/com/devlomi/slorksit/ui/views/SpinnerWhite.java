package com.devlomi.slorksit.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerWhite extends AppCompatSpinner {
   public SpinnerWhite(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      // Tints the background white, since -1 is opaque white as an ARGB int.
      this.getBackground().setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
   }
}
