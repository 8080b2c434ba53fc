/*
 * Runs a paged, full-screen tutorial with dot indicators and previous and next buttons. onCreate
 * binds the views, sets the four slide layouts and draws the first dots, then attaches a pager
 * adapter that inflates one slide per page. A page-change listener redraws the dots and updates
 * the button label and visibility, and next finishes the activity when pressed on the last page.
 * The layouts array is shared by the adapter, the dots and both click handlers, so it must be set
 * before any of them run.
 */
package com.devlomi.slorksit.ui.tutorial;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.devlomi.slorksit.R;

public class TutorialActivity extends AppCompatActivity {
   /**
    * Page index whose dots are drawn when the activity is created.
    */
   public static final int INITIAL_PAGE = 0;
   public Button btnNext;
   public Button btnPrevious;
   public TextView[] dots;
   /**
    * Slide layout resources in page order; its length sets the page count and the number of dots.
    */
   public int[] layouts;
   public SlidePagerAdapter pagerAdapter;
   /**
    * Keeps the dots and buttons in step with the selected page.
    */
   public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
         TutorialActivity.this.addDots(position);
         // On the first page there is nothing to go back to, so previous is hidden.
         if (position == 0) {
            TutorialActivity.this.btnPrevious.setVisibility(View.GONE);
         }

         // On the last page next reads "start"; on any other page it reads "next".
         if (position == TutorialActivity.this.layouts.length - 1) {
            TutorialActivity.this.btnNext.setText(TutorialActivity.this.getString(R.string.start));
         } else {
            TutorialActivity.this.btnNext.setText(TutorialActivity.this.getString(R.string.next));
            // Previous reappears only on middle pages; on the last page its visibility is left as
            // it was.
            if (position != 0) {
               TutorialActivity.this.btnPrevious.setVisibility(View.VISIBLE);
            }
         }

      }
   };
   public LinearLayout layoutDots;
   public ViewPager viewPager;

   /**
    * Rebuilds one bullet per slide, with every bullet taking the inactive color for the current
    * page and the selected one taking that page's active color. Both color arrays are indexed by
    * page, so each needs at least layouts.length entries.
    */
   public final void addDots(int position) {
      this.dots = new TextView[this.layouts.length];
      int[] activeColors = this.getResources().getIntArray(R.array.array_dot_active);
      int[] inactiveColors = this.getResources().getIntArray(R.array.array_dot_inactive);
      // Clears the old bullets so each call shows exactly one bullet per page instead of adding to
      // them.
      this.layoutDots.removeAllViews();

      int index;
      for(index = 0; index < this.dots.length; ++index) {
         this.dots[index] = new TextView(this);
         this.dots[index].setText(Html.fromHtml("&#8226;"));
         this.dots[index].setTextSize(35.0F);
         this.dots[index].setTextColor(inactiveColors[position]);
         this.layoutDots.addView(this.dots[index]);
      }

      // Guards the index below when there are no slides.
      if (this.dots.length > 0) {
         this.dots[position].setTextColor(activeColors[position]);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_welcome);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         // Lets content draw behind the status bar; the transparent status bar set further down
         // completes the effect.
         this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }

      this.viewPager = (ViewPager)this.findViewById(R.id.view_pager);
      this.layoutDots = (LinearLayout)this.findViewById(R.id.layoutDots);
      this.btnPrevious = (Button)this.findViewById(R.id.btn_previous);
      this.btnNext = (Button)this.findViewById(R.id.btn_next);
      this.layouts = new int[]{R.layout.welcome_slide2, R.layout.welcome_slide5, R.layout.welcome_slide4, R.layout.welcome_slide6};
      // The page-change listener is attached only later, so the dots for the first page are drawn
      // here.
      this.addDots(INITIAL_PAGE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         Window window = this.getWindow();
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         window.setStatusBarColor(Color.TRANSPARENT);
      }

      this.pagerAdapter = new SlidePagerAdapter();
      this.viewPager.setAdapter(this.pagerAdapter);
      this.viewPager.addOnPageChangeListener(this.pageChangeListener);
      this.btnPrevious.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // From page 2 this goes to page 1.
            int previousItem = TutorialActivity.this.viewPager.getCurrentItem() - 1;
            if (previousItem < TutorialActivity.this.layouts.length) {
               TutorialActivity.this.viewPager.setCurrentItem(previousItem);
            }

         }
      });
      this.btnNext.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // On the last of the four pages nextItem is 4, which is not below the length, so the
            // activity finishes.
            int nextItem = TutorialActivity.this.viewPager.getCurrentItem() + 1;
            if (nextItem < TutorialActivity.this.layouts.length) {
               TutorialActivity.this.viewPager.setCurrentItem(nextItem);
            } else {
               TutorialActivity.this.finish();
            }

         }
      });
   }

   /**
    * Supplies one inflated slide per entry in layouts, keyed by the view itself.
    */
   public class SlidePagerAdapter extends PagerAdapter {
      public LayoutInflater inflater;

      @Override
      public int getCount() {
         return TutorialActivity.this.layouts.length;
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
         // instantiateItem returns the page view itself, so identity is the match test.
         return view == object;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         this.inflater = LayoutInflater.from(TutorialActivity.this);
         // Inflates without attaching, then adds the view to the container explicitly as ViewPager
         // expects.
         View view = this.inflater.inflate(TutorialActivity.this.layouts[position], container, false);
         container.addView(view);
         return view;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
         container.removeView((View)object);
      }
   }
}
