/*
 * Resizes each tab of a TabLayout to its label width plus fixed side padding. The work is posted
 * to the layout so it runs after the tabs just added exist.
 */
package com.pelraria.busniess.pig.view.area;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraria.busniess.handsgo.utils.SizeTagHandler;

import java.lang.reflect.Field;

public class TabPaddingHelper {

  public static void padTabsToText(final TabLayout tabLayout) {
    tabLayout.post(new Runnable() {
      @Override
      public void run() {
        try {
          // Assumes the TabLayout's first child is the LinearLayout that holds the tab views.
          LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
          int padding = SizeTagHandler.dpToPx(tabLayout.getContext(), 17f);
          for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            // The tab's label is private, so it is read by reflection to size the tab to its text
            Field textViewField = tabView.getClass().getDeclaredField("textView");
            textViewField.setAccessible(true);
            TextView textView = (TextView) textViewField.get(tabView);
            tabView.setPadding(0, 0, 0, 0);
            int width = textView.getWidth();
            // A tab that has not been laid out yet reports width 0, so its label is measured
            // unconstrained to get the text width.
            if (width == 0) {
              textView.measure(0, 0);
              width = textView.getMeasuredWidth();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            // For example, a 100 px label with 17 dp at density 2 (34 px) gives 100 + 68 = 168 px.
            params.width = width + padding * 2;
            tabView.setLayoutParams(params);
            tabView.invalidate();
          }
        } catch (NoSuchFieldException | IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    });
  }

}
