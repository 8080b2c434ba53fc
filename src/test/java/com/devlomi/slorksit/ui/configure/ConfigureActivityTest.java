/*
 * Starts the configure activity through ConfigureScreen in three states: a configured widget, one
 * not configured yet, and a launch intent without the size extras. For the configured widget it
 * samples pixels of the preview bitmap to check that the background and both rectangles were drawn
 * in the right places.
 */
package com.devlomi.slorksit.ui.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.devlomi.slorksit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigureActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensTheWidgetAndDrawsItsPreview() {
        // open stores a configured 4x2 widget with a blue background, a red r0 at x 100 and a
        // green r1 at x 260, both 80x60 and centred at y 50.
        ConfigureScreen screen = ConfigureScreen.open();

        assertEquals(R.id.mainFragment, screen.destination());
        assertEquals(2, screen.viewModel.getModules().size());
        ImageView preview = screen.activity.findViewById(R.id.img_preview);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // 400x200 is fitted into 250 dp, keeping the 2:1 ratio.
        assertEquals(2f, shown.getWidth() / (float) shown.getHeight(), 0.02f);
        // Blue background, the red rectangle centred on (100, 50), the green one on (260, 50).
        float sx = shown.getWidth() / 400f;
        // sx scales both axes, since the ratio is kept. If the bitmap came out 500 pixels wide, sx
        // would be 1.25 and the red sample would be read at (125, 62). The point (10, 150) lies
        // outside both rectangles, so only the background shows there.
        assertEquals(Color.BLUE, shown.getPixel((int) (10 * sx), (int) (150 * sx)));
        assertEquals(Color.RED, shown.getPixel((int) (100 * sx), (int) (50 * sx)));
        assertEquals(Color.GREEN, shown.getPixel((int) (260 * sx), (int) (50 * sx)));
    }

    @Test
    public void aWidgetNotConfiguredYetGoesToTheTypeChooser() {
        ConfigureScreen.storeWidget(false, "#FF000000");
        ConfigureScreen screen = ConfigureScreen.start();

        assertEquals(R.id.chooseWidgetTypeFragment, screen.destination());
    }

    @Test
    public void withoutASizeItToastsAndFinishes() {
        // The widget is stored as configured, but intent(false) leaves out the width and height
        // extras.
        ConfigureScreen.storeWidget(true, "#FF000000");
        // Android goes on to onDestroy, not onStart, after finish() in onCreate.
        ConfigureActivity activity = Robolectric.buildActivity(ConfigureActivity.class, ConfigureScreen.intent(false)).create().get();
        // What onCreate queued on the main looper runs too, with no widget loaded.
        ConfigureScreen.idle();

        // The invalid-widget toast and the finishing state both follow from the missing size.
        assertEquals(activity.getString(R.string.invalid_widget), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
