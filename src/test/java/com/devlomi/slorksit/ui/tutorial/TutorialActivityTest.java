/*
 * Walks TutorialActivity's four slides with the next and previous buttons. Each step checks the
 * current pager item, the slide titles the pager holds, the dot colours, the previous button's
 * visibility and the next button's label. Reaching the last slide does not finish the activity;
 * only a further next tap does.
 */
package com.devlomi.slorksit.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.devlomi.slorksit.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private TutorialActivity activity;

    /** The pager holds the shown slide and its neighbours; each slide's first line is its title. */
    private Set<String> pagerTitles() {
        Set<String> titles = new HashSet<>();
        // A ViewPager keeps the shown page plus one on each side. Slide 0 therefore holds titles 0
        // and 1, slide 1 holds titles 0 to 2, and slide 3 holds titles 2 and 3.
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            titles.add(((TextView) ((ViewGroup) activity.viewPager.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return titles;
    }

    private void assertActiveDot(int position) {
        // Colours are picked per shown position: the dot at that position must have that
        // position's active colour, and every other dot that position's inactive colour.
        int active = activity.getResources().getIntArray(R.array.array_dot_active)[position];
        int inactive = activity.getResources().getIntArray(R.array.array_dot_inactive)[position];
        assertEquals(4, activity.layoutDots.getChildCount());
        for (int i = 0; i < 4; i++) {
            int color = ((TextView) activity.layoutDots.getChildAt(i)).getCurrentTextColor();
            assertEquals(i == position ? active : inactive, color);
        }
    }

    private void click(View view) {
        view.performClick();
        // Idling the main looper runs the page change and view updates the click posted before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextAndPreviousWalkTheFourSlidesAndNextFinishesOnTheLast() {
        activity = Robolectric.buildActivity(TutorialActivity.class).setup().visible().get();
        List<String> titles = Arrays.asList(activity.getString(R.string.welcome_title_1), activity.getString(R.string.welcome_title_2),
                activity.getString(R.string.welcome_title_3), activity.getString(R.string.welcome_title_4));

        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(new HashSet<>(titles.subList(0, 2)), pagerTitles());
        assertActiveDot(0);
        assertEquals(View.GONE, activity.btnPrevious.getVisibility());

        click(activity.btnNext);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(new HashSet<>(titles.subList(0, 3)), pagerTitles());
        assertActiveDot(1);
        assertEquals(View.VISIBLE, activity.btnPrevious.getVisibility());

        click(activity.btnPrevious);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.btnPrevious.getVisibility());

        // Two taps reach slide 2, where the label is still "next"; the third tap reaches the last
        // slide, which switches it to "start".
        click(activity.btnNext);
        click(activity.btnNext);
        assertEquals(activity.getString(R.string.next), activity.btnNext.getText().toString());
        click(activity.btnNext);
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertTrue(pagerTitles().contains(titles.get(3)));
        // On slide 3, slide 0 is outside the pager's one-page neighbourhood, so its view is no
        // longer held.
        assertFalse(pagerTitles().contains(titles.get(0)));
        assertActiveDot(3);
        assertEquals(activity.getString(R.string.start), activity.btnNext.getText().toString());
        assertFalse(activity.isFinishing());

        // The next tap on the last slide finishes the activity instead of paging.
        click(activity.btnNext);
        assertTrue(activity.isFinishing());
    }
}
