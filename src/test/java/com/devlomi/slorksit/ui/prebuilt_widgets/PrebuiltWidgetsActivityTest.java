/*
 * Opens the prebuilt widgets activity for widget id 9 and waits for the background loader to
 * publish its result. It then checks that the list has one row per archive in the assets "widgets"
 * folder, each showing its name and a real preview drawing. Tapping the second row must return
 * that widget, with its modules, as an OK result and finish the activity. Expected names are the
 * asset file names with their extension cut off.
 */
package com.devlomi.slorksit.ui.prebuilt_widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.importandexport.PrebuiltWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes images decode and draw through real native code, which the preview
 * size checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrebuiltWidgetsActivityTest {

    @Test
    public void listsEveryShippedArchiveAndReturnsTheTappedOne() throws Exception {
        List<String> archives = new ArrayList<>();
        for (String name : RuntimeEnvironment.getApplication().getAssets().list("widgets")) {
            // The extension is cut at the last dot, e.g. "clock.slorks" becomes "clock". A name
            // with no dot gives lastIndexOf -1, and substring would then throw.
            archives.add(name.substring(0, name.lastIndexOf('.')));
        }
        // At least two archives are needed, because the test taps the row at position 1.
        assertTrue(archives.size() >= 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrebuiltWidgetsActivity.class)
                .putExtra("app-widget-id", 9);
        PrebuiltWidgetsActivity activity = Robolectric.buildActivity(PrebuiltWidgetsActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_slorks_widgets);

        // The loader works off the main thread and posts its result back to it.
        long deadline = System.currentTimeMillis() + 20_000;
        // The loader runs on an IO coroutine and posts to the main looper, so the result only
        // lands when that looper is idled. The adapter being set is the sign it arrived. Each pass
        // sleeps 20 ms, then runs the posted tasks, giving up after 20 seconds.
        while (list.getAdapter() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(archives.size(), list.getAdapter().getItemCount());
        // A 4000-pixel-tall layout attaches every row as a child; getChildCount below counts only
        // attached rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tv_widget_name)).getText().toString());
            // Each row shows the archive's own preview drawing, not a blank placeholder.
            Drawable preview = ((ImageView) row.findViewById(R.id.iv_widget_preview)).getDrawable();
            // A width and height above 1 rule out a blank one-pixel placeholder drawable.
            assertTrue(preview.getIntrinsicWidth() > 1 && preview.getIntrinsicHeight() > 1);
        }
        // Both lists are sorted because row order is not asserted, only that names and archive
        // names match one for one.
        Collections.sort(archives);
        List<String> sortedNames = new ArrayList<>(names);
        Collections.sort(sortedNames);
        assertEquals(archives, sortedNames);

        // Child 1 is the second row; its shown name, names.get(1), must come back as the picked
        // file name.
        list.getChildAt(1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PrebuiltWidget picked = shadowOf(activity).getResultIntent().getParcelableExtra("CHOOSE_SLORKS_IT_RESULT");
        assertNotNull(picked);
        assertEquals(names.get(1), picked.getWidgetFileName());
        assertFalse(picked.getModules().isEmpty());
        assertTrue(picked.getWidget().isConfigured());
        // The widget's list of module ids and the loaded modules must have the same length.
        assertEquals(picked.getWidget().getModules().size(), picked.getModules().size());
        assertTrue(activity.isFinishing());
    }
}
